/*
 * Asks the server for the settings rows of the running app version and hands the listener either
 * the row list or the failure message, along with the request type as a number.
 */
package unnamed;

import com.garrilix.common.app.AppInfo;
import com.garrilix.common.bean.walk.HomeMeFeatures;

/**
 * Loads the settings rows for this app version; the update row's notice tells of a newer one.
 */
public class VersionPresenter {

    private final ResultListener<Object> listener;

    /**
     * The unchecked cast lets one field take a listener of any element type. Every result is
     * delivered to it as an Object.
     */
    @SuppressWarnings("unchecked")
    public VersionPresenter(ResultListener<?> listener) {
        this.listener = (ResultListener<Object>) listener;
    }

    public void loadData(String token, String type) {
        // type arrives as a digit string: "2", for example, is sent to the server as is and
        // reported back as 2. A non-numeric type throws here, before any request is made.
        int requestType = Integer.parseInt(type);
        new ChargeListener().requestFeatures(token, type, AppInfo.app.versionName(), new ChargeListener.RequestCallback<HomeMeFeatures.DataBean>() {
            @Override
            public void onSuccess(HomeMeFeatures.DataBean data, int code, String msg) {
                listener.onListLoaded(data.getList(), requestType);
            }

            @Override
            public void onFail(boolean serverError, int code, String msg) {
                listener.onFailed(msg, requestType);
            }
        });
    }
}
