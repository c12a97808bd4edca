/*
 * Forwards a single request to a ResultListener. fetch passes the reward type to
 * ChargeListener.requestAnswerIdiomPage with this presenter as the callback, and the success or
 * failure reply goes to the listener given at construction.
 */
package unnamed;

import com.garrilix.common.bean.walk.AnswerIdiomPageBean;

public class AnswerIdiomPagePresenter implements ChargeListener.RequestCallback<AnswerIdiomPageBean> {

    private ChargeListener client = new ChargeListener();

    private ResultListener<AnswerIdiomPageBean> callback;

    public AnswerIdiomPagePresenter(ResultListener<AnswerIdiomPageBean> callback) {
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
            client.requestAnswerIdiomPage(rewardType, this);
        }
    }

    @Override
    public void onSuccess(AnswerIdiomPageBean answerIdiomPageBean, int resultCode, String msg) {
        if (callback != null) {
            callback.onSuccess(answerIdiomPageBean, resultCode);
        }
    }

}
