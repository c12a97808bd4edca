/*
 * Reads the display size in pixels and the density from the context's resources. Also reports
 * whether the device is interactive with the keyguard unlocked.
 */
package com.garrilix.common.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

/**
 * The screen: its size and state, and dp in pixels.
 */
public class ScreenUtils {

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The screen is on and not locked. */
    public static boolean isScreenUnlocked(Context context) {
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // Both checks are needed because the screen can be on while the lock screen is showing.
        return power.isInteractive() && !keyguard.isKeyguardLocked();
    }

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel. For example, 10dp at density 2.75 gives 27.5, which rounds
        // to 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
