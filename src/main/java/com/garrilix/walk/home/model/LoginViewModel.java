package com.garrilix.walk.home.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.garrilix.common.bean.TargetWithdrawResultBean;

import unnamed.ChargeListener;
import unnamed.UserManager;

/** The login page's payout: the RTA cash paid on an Alipay sign-in. */
public class LoginViewModel extends ViewModel {

    /** The payout made, or null when nothing was paid. */
    public final MutableLiveData<TargetWithdrawResultBean> withdrawResult = new MutableLiveData<>();

    /**
     * Asks for the RTA payout of the uid signed in now; the answer always lands in withdrawResult.
     */
    public void queryWithdrawResult() {
        new ChargeListener().requestRtaWithdraw(UserManager.getInstance().readUid(), new ChargeListener.RequestCallback<TargetWithdrawResultBean>() {
            @Override
            public void onSuccess(TargetWithdrawResultBean data, int code, String msg) {
                // setValue must be called on the main thread, so the request's answer has to
                // arrive there.
                withdrawResult.setValue(data);
            }

            @Override
            public void onFail(boolean serverError, int code, String msg) {
                // Observers see a failure only as null; neither the message nor the code is kept.
                withdrawResult.setValue(null);
            }
        });
    }
}
