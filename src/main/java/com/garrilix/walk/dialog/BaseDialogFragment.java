package com.garrilix.walk.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter;
import com.garrilix.common.bean.RewardVideoParam;
import com.garrilix.common.bean.walk.EventBattery;

import org.greenrobot.eventbus.EventBus;

import unnamed.AdRequest;
import unnamed.EventTracker;
import unnamed.RedPackListener;

/**
 * Base of the reward popups: inflates getLayoutId(), lets initViews find its views, tells the
 * dismiss listener when it closes, and plays reward videos whose reward is claimed as an
 * EventBattery for the video's task and position.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected String logTag = "BaseDialogFragment";
    /** The popup's name in the analytics. */
    protected String dialogName = "";
    protected View closeView;
    protected Activity activity;
    private RedPackListener onDismissListener;

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set here and nowhere else, so showRewardVideo needs onCreateView to have run.
        // requireActivity throws when the fragment is not attached.
        activity = requireActivity();
        View view = inflater.inflate(getLayoutId(), container, false);
        // Runs before the view is attached: subclasses find views in this view and set closeView
        // here.
        initViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // For example, a dialogName of "sign" is tracked as "sign-show".
        EventTracker.getInstance().track(activity, dialogName + "-show");
    }

    public boolean isDialogShowing() {
        // False before the dialog exists and once it is hidden.
        return getDialog() != null && getDialog().isShowing();
    }

    public void setOnDismissListener(RedPackListener listener) {
        onDismissListener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, by the close button or otherwise.
        if (onDismissListener != null) onDismissListener.onDialogClosed();
    }

    /** allowStateLoss: also after the host has saved its state. */
    protected void closeDialog(boolean allowStateLoss) {
        // DialogFragment.dismiss() throws IllegalStateException once the host's state is saved.
        // Every subclass here passes true.
        if (allowStateLoss) dismissAllowingStateLoss();
        else dismiss();
    }

    protected void showRewardVideo(RewardVideoParam param) {
        AdRequest request = new AdRequest(activity, 5000);
        request.setParams(param.getType(), param.getTaskId(), "");
        BestInterFullRewardAdPresenter.Companion.getInstance(activity).show(activity, request,
                () -> EventBus.getDefault().post(new EventBattery(param.getTaskId(), true, param.getPosition())));
    }
}
