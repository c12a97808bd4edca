package com.garrilix.walk.utils;

import java.util.Locale;

/** Durations as shown. */
public class TimeUtil {

    /** "mm:ss", or "h:mm:ss" from an hour up. */
    public static String formatTime(long millis) {
        // Parts of a second are dropped: 3,725,999 ms gives "1:02:05".
        long seconds = millis / 1000;
        return seconds >= 3600
                ? String.format(Locale.ROOT, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
