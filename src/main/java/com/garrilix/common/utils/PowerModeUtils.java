package com.garrilix.common.utils;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Applies a power mode's screen brightness, to the system setting and the current window.
 */
public class PowerModeUtils {

    /** Brightness in percent, 0 to 100. */
    public static void setBrightness(Activity activity, float percent) {
        // Auto brightness is switched off first, so the fixed level is the one in use.
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                Math.round(percent * 255 / 100));
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // The window takes 0 to 1, so the change shows at once here.
        params.screenBrightness = percent / 100f;
        activity.getWindow().setAttributes(params);
    }
}
