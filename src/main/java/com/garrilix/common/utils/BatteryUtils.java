/*
 * Reads battery level, scale, temperature, voltage, technology and charging state from the sticky
 * ACTION_BATTERY_CHANGED broadcast. Each public getter fetches that intent again through
 * batteryStatus, so no state is kept between calls. When the system has no such broadcast, each
 * getter falls back to its default.
 */
package com.garrilix.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * The battery's state, read from the system's last battery broadcast.
 */
public class BatteryUtils {

    /**
     * Registering a null receiver only returns the current sticky broadcast. A blank Intent is
     * returned when there is none, so each getter yields its default instead of dereferencing
     * null.
     */
    private static Intent batteryStatus(Context context) {
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return intent != null ? intent : new Intent();
    }

    /** Level, out of {@link #getBatteryScale(Context)}. */
    public static int getBatteryLevel(Context context) {
        return batteryStatus(context).getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
    }

    public static int getBatteryScale(Context context) {
        // Defaults to 100, so with no broadcast the level and scale read as 0 out of 100.
        return batteryStatus(context).getIntExtra(BatteryManager.EXTRA_SCALE, 100);
    }

    /** Temperature in tenths of a degree Celsius. */
    public static int getTemperature(Context context) {
        return batteryStatus(context).getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
    }

    /** Voltage in millivolts. */
    public static int getVoltage(Context context) {
        return batteryStatus(context).getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
    }

    /** The battery's technology, such as "Li-ion". */
    public static String getBatteryModel(Context context) {
        String technology = batteryStatus(context).getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        return technology != null ? technology : "";
    }

    public static boolean isCharging(Context context) {
        // -1 matches neither status, so a missing extra reads as not charging. A full battery also
        // returns true.
        int status = batteryStatus(context).getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }
}
