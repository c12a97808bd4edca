package com.garrilix.walk.auth;

import android.app.Activity;

import com.garrilix.common.bean.SignInDataHomeBean;
import com.garrilix.common.bean.walk.WithdrawResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import unnamed.ChargeListener;
import unnamed.UserManager;

/**
 * The sign-in's withdrawal: claims the day, then reports each step to the callback as (code, data):
 * 1 paid (data: the WithdrawResult), 2 ask for the phone-state permission and call continueWithdraw,
 * 3 verify the phone by SMS and call onUserVerified, 0 not paid (data: the WithdrawResult or the
 * error message).
 */
public class TxSignInHelper {

    private Function2<Integer, Object, Unit> callback;

    public TxSignInHelper(Activity activity) {
    }

    /**
     * Must be set before start, since every answer goes through it.
     */
    public void setCallback(Function2<Integer, Object, Unit> callback) {
        this.callback = callback;
    }

    public void start(SignInDataHomeBean.DailyGold dailyGold) {
        // Claims the given day; the later steps reuse report(), so all answers reach the same
        // callback.
        new ChargeListener().requestSignClaim(UserManager.getInstance().readUid(), dailyGold.getDay(), report());
    }

    public void continueWithdraw() {
        new ChargeListener().requestSignWithdraw(UserManager.getInstance().readUid(), "phone", report());
    }

    public void onUserVerified() {
        new ChargeListener().requestSignWithdraw(UserManager.getInstance().readUid(), "verified", report());
    }

    private ChargeListener.RequestCallback<WithdrawResult> report() {
        return new ChargeListener.RequestCallback<WithdrawResult>() {
            @Override
            public void onSuccess(WithdrawResult data, int code, String msg) {
                // The step comes from the result's own code, not from the call's code.
                callback.invoke(data.getCode(), data);
            }

            @Override
            public void onFail(boolean serverError, int code, String msg) {
                // Any failure reports 0 with the message; serverError is not passed on.
                callback.invoke(0, msg);
            }
        };
    }
}
