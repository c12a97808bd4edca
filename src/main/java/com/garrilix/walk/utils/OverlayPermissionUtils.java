package com.garrilix.walk.utils;

import android.content.Context;
import android.provider.Settings;

/** Whether the app may draw over other apps (the floating ball). */
public class OverlayPermissionUtils {

    public static boolean hasPermission(Context context) {
        // Settings.canDrawOverlays exists from API 23 on.
        return Settings.canDrawOverlays(context);
    }
}
