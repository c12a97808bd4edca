/*
 * Confirmation popup: cancel only dismisses, and confirm dismisses and then invokes onConfirm. No
 * cancel callback is passed to the base, so a tap outside just dismisses too.
 */
package com.garrilix.walk.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.garrilix.walk.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Asks before the sign reminders are taken out of the calendar; confirming runs onConfirm. */
@SuppressLint("ViewConstructor")
public class CloseCalendarConfirmDialog extends BaseCenterPopup {

    private final Function0<Unit> onConfirm;

    public CloseCalendarConfirmDialog(Activity activity, Function0<Unit> onConfirm) {
        super(activity);
        this.onConfirm = onConfirm;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_close_calendar;
    }

    @Override
    protected void onCreate() {
        getPopupImplView().findViewById(R.id.cancelTv).setOnClickListener(v -> dismiss());
        // Only this button invokes onConfirm, once per tap, after dismiss has been called.
        getPopupImplView().findViewById(R.id.confirmTv).setOnClickListener(v -> {
            dismiss();
            onConfirm.invoke();
        });
    }
}
