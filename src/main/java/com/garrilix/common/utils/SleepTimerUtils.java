package com.garrilix.common.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * The time the screen stays on without a touch.
 */
public class SleepTimerUtils {

    public static void setScreenOffTimeout(Context context, int millis) {
        // This is the system-wide setting and needs WRITE_SETTINGS; the value is in milliseconds.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, millis);
    }
}
