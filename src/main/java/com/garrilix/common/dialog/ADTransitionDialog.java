/*
 * Shows an ad-transition popup for one second, then runs a callback. show builds and displays it,
 * onShow posts a dismiss 1000 ms later, and onDestroy invokes next.
 */
package com.garrilix.common.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.garrilix.walk.R;
import com.garrilix.walk.dialog.BaseCenterPopup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** "An ad is coming" for a second, then the ad (next). */
@SuppressLint("ViewConstructor")
public class ADTransitionDialog extends BaseCenterPopup {

    private final Function0<Unit> next;

    private ADTransitionDialog(Activity activity, Function0<Unit> next) {
        super(activity);
        this.next = next;
    }

    public static void show(Activity activity, Function0<Unit> next) {
        new ADTransitionDialog(activity, next).show();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_ad_transition;
    }

    @Override
    protected void onShow() {
        postDelayed(this::dismiss, 1000);
    }

    @Override
    protected void onDestroy() {
        // next runs on teardown, not in the delayed callback, so it is tied to the popup's
        // destruction rather than to the timer.
        next.invoke();
    }
}
