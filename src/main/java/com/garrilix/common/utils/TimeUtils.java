package com.garrilix.common.utils;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

import unnamed.AppPrefs;

/** Times the app keeps in its settings, in milliseconds. */
public class TimeUtils {

    public static long getNowTime() {
        return System.currentTimeMillis();
    }

    /** Whether the time kept under key is today. */
    public static boolean isTodayShown(String key) {
        long shown = AppPrefs.getLong(key, 0);
        ZoneId zone = ZoneId.systemDefault();
        // 0 means never recorded; the dates are compared in the device's current zone, so a zone
        // change can move the day.
        return shown > 0 && Instant.ofEpochMilli(shown).atZone(zone).toLocalDate().equals(LocalDate.now(zone));
    }
}
