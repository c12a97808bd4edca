/*
 * Shows a reward dialog for one task and slot position. The position picks the title, and the
 * button either posts the claim on the EventBus or asks for a rewarded video, depending on a
 * remote switch. Callers use newInstance and then showWithTask, which stores taskId and position
 * before showing. initViews reads position and requests an ad load. onClick sends the button to
 * claimReward and the close icon to a dismiss that may be delayed.
 */
package com.garrilix.walk.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter;
import com.garrilix.common.bean.RewardVideoParam;
import com.garrilix.common.bean.walk.EventBattery;
import com.garrilix.common.model.AdSwitchConfig;
import com.garrilix.walk.R;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActivityState;
import unnamed.DelayScheduler;
import unnamed.DelayedTask;
import unnamed.LogUtils;

public class RedBatteryDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private String taskId;
    private int position;


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.closeIv) {
            // The close waits 1500 ms only when getXxlWrongClickSwitch returns 1 and ActivityState
            // reports 111. In every other case it closes at once.
            if (AdSwitchConfig.appConfig.getXxlWrongClickSwitch() == 1 && ActivityState.getState() == 111) {
                // delay the close so the click does not land immediately
                DelayScheduler.postDelayed(new DelayedTask() {
                    @Override
                    public void run() {
                        dismissDialog();
                    }
                }, 1500L);
            } else {
                dismissDialog();
            }
        } else if (id == R.id.btnIv) {
            // One tap both claims and closes, with the claim first.
            claimReward();
            dismissDialog();
        }
    }

    private void dismissDialog() {
        super.closeDialog(true);
    }

    private void claimReward() {
        // A switch value of 1 posts EventBattery with true to the default bus, for its subscribers
        // to handle. Any other value requests a rewarded video of type 23000 that carries the same
        // taskId and position.
        if (AdSwitchConfig.appConfig.getStepRewardAdSwitch() == 1){
            EventBus.getDefault().post(new EventBattery(taskId,true,position));
        }
        else {
            RewardVideoParam rewardVideoParam = new RewardVideoParam();
            rewardVideoParam.setType(23000);
            rewardVideoParam.setTaskId(taskId);
            rewardVideoParam.setPosition(position);
            showRewardVideo(rewardVideoParam);
        }

    }

    public static RedBatteryDialogFragment newInstance() {
        RedBatteryDialogFragment redBatteryDialogFragment = new RedBatteryDialogFragment();
        Bundle bundle = new Bundle();
        redBatteryDialogFragment.setArguments(bundle);
        return redBatteryDialogFragment;
    }


    public void showWithTask(FragmentManager fragmentManager, String tag, String taskId, int position) {
        // taskId and position are plain fields, assigned before super.show so the claim and the
        // title can read them.
        this.taskId = taskId;
        this.position = position;
        LogUtils.log(logTag, "taskId = " + taskId);
        super.show(fragmentManager, tag);
        // dialogName is set after super.show. Positions other than the red and battery constants
        // leave it unchanged.
        if (EventBattery.POSITION_RED == position){
            dialogName = "手气红包弹窗";
        }else if (EventBattery.POSITION_BATTERY == position){
            dialogName = "充电红包弹窗";
        }
    }

    @Override
    protected void initViews(View view) {
        logTag = "RedBatteryDialogFragment";
        ImageView btnIv = view.findViewById(R.id.btnIv);
        closeView = view.findViewById(R.id.closeIv);
        TextView title = view.findViewById(R.id.title);
        closeView.setOnClickListener(this);
        btnIv.setOnClickListener(this);
        btnIv.setVisibility(View.VISIBLE);
        btnIv.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.dialog_double_btn_anim));
        // Each time the views are set up, the shared presenter instance is asked to load an ad.
        BestInterFullRewardAdPresenter.Companion.getInstance(activity).loadAd();

        // Only the two known positions set a title. Any other value keeps the layout's own text.
        if (EventBattery.POSITION_RED == position){
            title.setText("手气红包");
        }else if (EventBattery.POSITION_BATTERY == position){
            title.setText("充电红包");
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_red_battery;
    }
}
