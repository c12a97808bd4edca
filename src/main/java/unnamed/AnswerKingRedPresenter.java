/*
 * Forwards a single request to a ResultListener. fetch passes the reward type to
 * ChargeListener.requestAnswerKingRed with this presenter as the callback, and its success or
 * failure reply goes to the listener given at construction.
 */
package unnamed;

import com.garrilix.common.bean.walk.AnswerKingRedBean;

public class AnswerKingRedPresenter implements ChargeListener.RequestCallback<AnswerKingRedBean> {

    private ChargeListener client = new ChargeListener();

    private ResultListener<AnswerKingRedBean> callback;

    public AnswerKingRedPresenter(ResultListener<AnswerKingRedBean> callback) {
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
            client.requestAnswerKingRed(rewardType, this);
        }
    }

    @Override
    public void onSuccess(AnswerKingRedBean answerKingRedBean, int resultCode, String msg) {
        if (callback != null) {
            callback.onSuccess(answerKingRedBean, resultCode);
        }
    }

}
