/*
 * Fetches the user's gold for a uid, stores it as text under KEY_USER_GOLD in AppPrefs and posts a
 * GoldUpdateEvent so subscribers can reread it; a failed request changes nothing.
 */
package com.garrilix.walk.home.model;

import com.garrilix.common.bean.walk.GoldUpdateEvent;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppPrefs;
import unnamed.ChargeListener;
import unnamed.HomePresenter;
import unnamed.LifecycleModel;

/** The user's gold: kept as KEY_USER_GOLD and announced with a GoldUpdateEvent. */
public class CoinModel extends LifecycleModel {

    public CoinModel(HomePresenter presenter) {
    }

    public void requestUserInfo(String uid) {
        new ChargeListener().requestGold(uid, new ChargeListener.RequestCallback<ChargeListener.Gold>() {
            @Override
            public void onSuccess(ChargeListener.Gold data, int code, String msg) {
                // The gold is written before the event is posted, so a subscriber that reads
                // KEY_USER_GOLD when the event arrives sees the new value.
                AppPrefs.putString("KEY_USER_GOLD", String.valueOf(data.gold));
                EventBus.getDefault().post(new GoldUpdateEvent());
            }

            @Override
            public void onFail(boolean serverError, int code, String msg) {
            }
        });
    }
}
