package com.garrilix.walk.utils.calendarutil;

import android.content.Context;

import com.garrilix.common.utils.ToastUtil;

/** Tells the user which permission to turn on in the settings. */
public class PermissionSettings {

    /**
     * It only shows a toast: context is not used, and no settings page opens.
     */
    public static void showTip(Context context, String message) {
        ToastUtil.showToast(message);
    }
}
