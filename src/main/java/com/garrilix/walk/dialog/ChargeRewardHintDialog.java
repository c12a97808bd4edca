/*
 * Shows the charge-reward explanation with a close icon. It runs nextStep once the popup is
 * destroyed, whichever way it was dismissed, by the close icon or by a tap outside, so nextStep
 * must not be null.
 */
package com.garrilix.walk.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.widget.TextView;

import com.garrilix.walk.R;

/** How charge rewards work; once closed, the next step runs. */
@SuppressLint("ViewConstructor")
public class ChargeRewardHintDialog extends BaseCenterPopup {

    private final Runnable nextStep;

    public ChargeRewardHintDialog(Activity activity, Runnable nextStep) {
        super(activity);
        this.nextStep = nextStep;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_message;
    }

    /**
     * Replaces the base onCreate, so initContentView is not called for this popup.
     */
    @Override
    protected void onCreate() {
        ((TextView) getPopupImplView().findViewById(R.id.messageTv)).setText(R.string.charge_reward_hint);
        getPopupImplView().findViewById(R.id.closeIv).setOnClickListener(v -> dismiss());
    }

    @Override
    protected void onDestroy() {
        nextStep.run();
    }
}
