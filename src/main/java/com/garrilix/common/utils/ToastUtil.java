package com.garrilix.common.utils;

import android.widget.Toast;

import com.garrilix.common.app.AppInfo;

/**
 * Short messages to the user.
 */
public class ToastUtil {

    public static void showToast(String message) {
        Toast.makeText(AppInfo.app, message, Toast.LENGTH_SHORT).show();
    }
}
