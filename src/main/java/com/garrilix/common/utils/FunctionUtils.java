package com.garrilix.common.utils;

import unnamed.AppPrefs;

/**
 * Whether a tool function has work to do: not when it has run within the last five minutes.
 */
public class FunctionUtils {

    /**
     * 5 minutes, which is 300000 ms.
     */
    private static final long QUIET_MILLIS = 5 * 60 * 1000L;

    public static boolean shouldRun(Config.FUNCTION function) {
        // Never run reads 0, so it runs; a clock set backwards gives a negative gap and skips.
        return System.currentTimeMillis() - AppPrefs.getLong(key(function), 0L) >= QUIET_MILLIS;
    }

    /** Records that the function has just run. */
    public static void markRun(Config.FUNCTION function) {
        AppPrefs.putLong(key(function), System.currentTimeMillis());
    }

    private static String key(Config.FUNCTION function) {
        return "KEY_FUNCTION_LAST_RUN_" + function.id;
    }
}
