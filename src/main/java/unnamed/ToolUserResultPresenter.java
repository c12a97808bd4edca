/*
 * Forwards a single request to a ResultListener. fetch passes the reward type to
 * ChargeListener.requestToolUserResult with this presenter as the callback, and the success or
 * failure reply goes to the listener given at construction.
 */
package unnamed;

import com.garrilix.common.bean.cddr.ToolUserResultBean;

public class ToolUserResultPresenter implements ChargeListener.RequestCallback<ToolUserResultBean> {

    private ChargeListener client = new ChargeListener();

    private ResultListener<ToolUserResultBean> callback;

    public ToolUserResultPresenter(ResultListener<ToolUserResultBean> callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(boolean isNetFail, int errorCode, String errorMsg) {
        if (callback != null) {
            callback.onFail(errorMsg, errorCode);
        }
    }

    public void fetch(String rewardType) {
        if (client != null) {
            client.requestToolUserResult(rewardType, this);
        }
    }

    @Override
    public void onSuccess(ToolUserResultBean toolUserResultBean, int resultCode, String msg) {
        if (callback != null) {
            callback.onSuccess(toolUserResultBean, resultCode);
        }
    }


}
