package com.garrilix.walk.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter;
import com.garrilix.common.app.AppInfo;
import com.garrilix.common.bean.BottomADParam;
import com.garrilix.common.bean.RewardVideoParam;
import com.garrilix.common.event.HomeSignInEvent;
import com.garrilix.walk.widget.TuiAAdView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;

import org.greenrobot.eventbus.EventBus;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.AdRequest;

/**
 * Base of the app's centred popups: a LifecycleOwner that is resumed while shown and destroyed on
 * dismiss (onShow, onDestroy), with reward videos, reported as a HomeSignInEvent for the video's
 * position, and bottom ads.
 */
public abstract class BaseCenterPopup extends CenterPopupView implements LifecycleOwner {

    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private final Function0<Unit> cancelCallback;

    /** A popup with no activity: only the application to make its views with. */
    public BaseCenterPopup() {
        this(AppInfo.app, null);
    }

    public BaseCenterPopup(Activity activity) {
        this(activity, null);
    }

    /** cancelCallback runs when the user taps outside the popup. */
    public BaseCenterPopup(Activity activity, Function0<Unit> cancelCallback) {
        this((Context) activity, cancelCallback);
    }

    private BaseCenterPopup(Context context, Function0<Unit> cancelCallback) {
        super(context);
        this.cancelCallback = cancelCallback;
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public BasePopupView show() {
        super.show();
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        onShow();
        return this;
    }

    @Override
    public void dismiss() {
        boolean showing = getParent() != null;
        super.dismiss();
        if (showing) {
            lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
            onDestroy();
        }
    }

    @Override
    protected void onTapOutside() {
        dismiss();
        if (cancelCallback != null) cancelCallback.invoke();
    }

    protected void onShow() {
    }

    protected void onDestroy() {
    }

    protected void showRewardVideo(RewardVideoParam param) {
        AdRequest request = new AdRequest(activity(), 5000);
        request.setParams(param.getType(), param.getTaskId(), param.getDid());
        BestInterFullRewardAdPresenter.Companion.getInstance(getContext()).show(activity(), request,
                () -> EventBus.getDefault().post(new HomeSignInEvent(param.getPosition())));
    }

    /** The feed ad at the bottom of the popup, in container. */
    protected void showBottomAd(ViewGroup container, BottomADParam param) {
        if (container == null || !param.show) return;
        TuiAAdView ad = new TuiAAdView(getContext());
        container.addView(ad);
        ad.loadAd(param.place, 0);
    }
}
