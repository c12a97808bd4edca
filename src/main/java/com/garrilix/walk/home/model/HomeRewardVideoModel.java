/*
 * Asks the server for the reward of a watched reward-video task and relays it to a ResultListener:
 * the bean with its code on success, the message with its code on failure.
 */
package com.garrilix.walk.home.model;

import com.garrilix.common.bean.walk.RewardVideoBean;

import unnamed.ChargeListener;
import unnamed.ResultListener;

/** A reward-video task's reward, once its video has been watched. */
public class HomeRewardVideoModel {

    private final ResultListener<RewardVideoBean> listener;

    public HomeRewardVideoModel(ResultListener<RewardVideoBean> listener) {
        this.listener = listener;
    }

    public void requestReward(String uid, String task) {
        new ChargeListener().requestVideoReward(uid, task, new ChargeListener.RequestCallback<RewardVideoBean>() {
            @Override
            public void onSuccess(RewardVideoBean data, int code, String msg) {
                // onListLoaded carries the single reward bean here, with the response code passed
                // through unchanged.
                listener.onListLoaded(data, code);
            }

            @Override
            public void onFail(boolean serverError, int code, String msg) {
                listener.onFailed(msg, code);
            }
        });
    }
}
