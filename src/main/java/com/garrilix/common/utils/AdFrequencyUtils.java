package com.garrilix.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.AppPrefs;

/**
 * How often an ad may show: once a day for each frequency id.
 */
public class AdFrequencyUtils {

    /** True when the ad of this id has already been let through today; otherwise lets it through. */
    public static boolean isLimited(int id) {
        String key = "KEY_AD_FREQUENCY_" + id;
        // Locale.US keeps the digits ASCII; the day turns at local midnight.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        if (today.equals(AppPrefs.INSTANCE.getString(key, ""))) {
            return true;
        }
        // Checking also records today, so the call itself uses up the day's one showing.
        AppPrefs.INSTANCE.putString(key, today);
        return false;
    }
}
