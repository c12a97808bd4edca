/*
 * Requests the gold reward of a task for a uid and reports it to the FloatingHbCallback under the
 * same taskId, or passes on the server's message when the request fails.
 */
package com.garrilix.walk.home.model;

import com.garrilix.common.bean.GoldBean;

import unnamed.ChargeListener;
import unnamed.FloatingHbCallback;
import unnamed.LifecycleModel;

/** The home page's rewards: a task's gold, reported under the task's id. */
public class WalkModel extends LifecycleModel {

    private final FloatingHbCallback callback;

    public WalkModel(FloatingHbCallback callback) {
        this.callback = callback;
    }

    public void requestTaskData(String uid, String taskId) {
        new ChargeListener().requestTaskReward(uid, taskId, new ChargeListener.RequestCallback<GoldBean>() {
            @Override
            public void onSuccess(GoldBean data, int code, String msg) {
                // Tagging the reward with taskId lets one callback tell apart rewards from
                // different tasks.
                callback.onGoldReward(data, taskId);
            }

            @Override
            public void onFail(boolean serverError, int code, String msg) {
                callback.onError(msg);
            }
        });
    }
}
