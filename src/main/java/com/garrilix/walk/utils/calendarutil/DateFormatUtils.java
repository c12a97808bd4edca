/*
 * Formats dates with one SimpleDateFormat per thread, kept in a ThreadLocal and created on first
 * use. Each format call first applies the given pattern, so the shared formatter keeps whatever
 * pattern was set last.
 */
package com.garrilix.walk.utils.calendarutil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtils {

    public static final String FORMAT_DAY = "dd";
    public static final String FORMAT_MONTH_YEAR = "MM.yyyy";
    public static final String FORMAT_WEEKDAY = "EEEE";

    private static ThreadLocal<SimpleDateFormat> formatCache = new ThreadLocal<>();

    public static SimpleDateFormat getFormatter() {
        SimpleDateFormat format = formatCache.get();
        if (format == null) {
            format = new SimpleDateFormat();
            formatCache.set(format);
        }
        return format;
    }

    public static String formatMillis(long dateMillis, String pattern) {
        // Both calls go through getFormatter on the same thread, so they act on one instance; with
        // FORMAT_DAY, for example, this yields a two-digit day of the month.
        getFormatter().applyPattern(pattern);
        Date date = new Date(dateMillis);
        return getFormatter().format(date);
    }

    public static String format(Date date, String pattern) {
        getFormatter().applyPattern(pattern);
        return getFormatter().format(date);
    }
}
