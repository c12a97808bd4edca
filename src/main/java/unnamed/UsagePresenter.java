/*
 * Requests the "my" tab's sections for the id from AppConfig and passes the server's answer
 * straight to the callback. On success it passes the data, code and message. On failure the
 * serverError flag fills hasCache, with the code and message.
 */
package unnamed;

import android.content.Context;

import com.garrilix.common.bean.cddr.ToolUserResultBean;

/**
 * Loads the "my" tab's sections (user, links, tool grid) for this install's user.
 */
public class UsagePresenter {

    private final UsageContract.RequestCallback callback;

    /**
     * The context is not kept; only the callback is stored.
     */
    public UsagePresenter(Context context, UsageContract.RequestCallback callback) {
        this.callback = callback;
    }

    public void refresh() {
        new ChargeListener().requestToolUser(AppConfig.getInstance().getId(), new ChargeListener.RequestCallback<ToolUserResultBean>() {
            @Override
            public void onSuccess(ToolUserResultBean data, int code, String msg) {
                callback.onDataLoaded(data, code, msg);
            }

            @Override
            public void onFail(boolean serverError, int code, String msg) {
                callback.onResultEmpty(serverError, code, msg);
            }
        });
    }
}
