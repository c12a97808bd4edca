package com.garrilix.common.utils;

import android.view.View;
import android.widget.Toast;

import com.garrilix.common.app.AppInfo;

/**
 * Short messages to the user.
 */
public class ToastUtil {

    private static Toast current;

    public static void showToast(String message) {
        // Only the latest toast is kept; one still showing is not cancelled.
        current = Toast.makeText(AppInfo.app, message, Toast.LENGTH_SHORT);
        current.show();
    }

    /** The view of the last toast shown, or null. */
    public static View getCurrentToastView() {
        return current == null ? null : current.getView();
    }
}
