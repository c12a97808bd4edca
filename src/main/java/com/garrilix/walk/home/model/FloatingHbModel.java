/*
 * Requests the floating red packet's gold for the uid UserManager currently holds, and hands the
 * result to the FloatingHbCallback given at construction, either as a reward or as the server's
 * message.
 */
package com.garrilix.walk.home.model;

import com.garrilix.common.bean.GoldBean;

import unnamed.ChargeListener;
import unnamed.FloatingHbCallback;
import unnamed.UserManager;

/** The floating red packet: each load asks the server for its gold. */
public class FloatingHbModel {

    private final FloatingHbCallback callback;

    public FloatingHbModel(FloatingHbCallback callback) {
        this.callback = callback;
    }

    public void load() {
        new ChargeListener().requestFloatingHb(UserManager.getInstance().readUid(), new ChargeListener.RequestCallback<GoldBean>() {
            @Override
            public void onSuccess(GoldBean data, int code, String msg) {
                // The fixed "hb/float" tag lets the callback tell this reward apart from task
                // rewards, which WalkModel reports under their task id.
                callback.onGoldReward(data, "hb/float");
            }

            @Override
            public void onFail(boolean serverError, int code, String msg) {
                callback.onError(msg);
            }
        });
    }
}
