package com.garrilix.walk.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter;
import com.garrilix.common.app.AppInfo;
import com.garrilix.common.bean.BottomADParam;
import com.garrilix.common.bean.RewardVideoParam;
import com.garrilix.common.event.HomeSignInEvent;
import com.garrilix.walk.widget.TuiAAdView;
import com.lxj.xpopup.core.CenterPopupView;

import org.greenrobot.eventbus.EventBus;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.AdRequest;

/**
 * Base of the app's centred popups: their content is set up in initContentView; reward videos are
 * reported as a HomeSignInEvent for the video's position; bottom ads.
 */
public abstract class BaseCenterPopup extends CenterPopupView {

    /**
     * May be null. Only a tap outside runs it; other dismissals never do.
     */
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

    /**
     * Every public constructor ends here.
     */
    private BaseCenterPopup(Context context, Function0<Unit> cancelCallback) {
        super(context);
        this.cancelCallback = cancelCallback;
    }

    @Override
    protected void onCreate() {
        // Subclasses that override onCreate without calling super never reach initContentView.
        initContentView();
    }

    protected void initContentView() {
    }

    @Override
    protected void onTapOutside() {
        // The popup is dismissed before the callback runs.
        dismiss();
        if (cancelCallback != null) cancelCallback.invoke();
    }

    protected void showRewardVideo(RewardVideoParam param) {
        AdRequest request = new AdRequest(activity(), 5000);
        request.setParams(param.getType(), param.getTaskId(), param.getDid());
        // The HomeSignInEvent, with the param's position, is posted only when the presenter
        // invokes the callback.
        BestInterFullRewardAdPresenter.Companion.getInstance(getContext()).show(activity(), request,
                () -> EventBus.getDefault().post(new HomeSignInEvent(param.getPosition())));
    }

    /** The feed ad at the bottom of the popup, in container. */
    protected void showBottomAd(ViewGroup container, BottomADParam param) {
        // A null container, or a param that says not to show, adds nothing. param itself must not
        // be null.
        if (container == null || !param.show) return;
        TuiAAdView ad = new TuiAAdView(getContext());
        // Added before loading, so the ad fills a view already in the container.
        container.addView(ad);
        ad.loadAd(param.place, 0);
    }
}
