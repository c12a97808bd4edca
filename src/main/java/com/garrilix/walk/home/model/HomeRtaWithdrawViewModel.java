/*
 * Requests a cash withdrawal for the current uid and publishes the outcome through resultLiveData
 * for the popup's observers; any failure is published as null.
 */
package com.garrilix.walk.home.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.garrilix.common.bean.TargetWithdrawResultBean;

import unnamed.ChargeListener;
import unnamed.UserManager;

/** The cash popup's withdrawal to the user's Alipay. */
public class HomeRtaWithdrawViewModel extends ViewModel {

    /** The payout made, or null when nothing was paid. */
    public final MutableLiveData<TargetWithdrawResultBean> resultLiveData = new MutableLiveData<>();

    public void withdraw() {
        new ChargeListener().requestCashWithdraw(UserManager.getInstance().readUid(), new ChargeListener.RequestCallback<TargetWithdrawResultBean>() {
            @Override
            public void onSuccess(TargetWithdrawResultBean data, int code, String msg) {
                // LiveData.setValue may only be called on the main thread, so this callback must
                // run there.
                resultLiveData.setValue(data);
            }

            @Override
            public void onFail(boolean serverError, int code, String msg) {
                // Null stands for every kind of failure, so observers cannot tell a server error
                // from any other.
                resultLiveData.setValue(null);
            }
        });
    }
}
