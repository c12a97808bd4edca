/*
 * Sums received and transmitted bytes for the whole device from NetworkStatsManager over a span
 * the caller chooses. It also computes today's and this month's local start times to use as span
 * starts. Mobile and Wi-Fi queries share one private helper, which turns a missing bucket or any
 * exception into 0.
 */
package com.garrilix.common.utils;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;

import java.util.Calendar;

/**
 * Bytes sent and received over mobile data or Wi-Fi in a time span, from the system's network
 * statistics (0 when the system gives none).
 */
public class TrafficQueryHelper {

    private final NetworkStatsManager networkStats;

    public TrafficQueryHelper(NetworkStatsManager networkStats) {
        this.networkStats = networkStats;
    }

    public long getMobileBytes(Context context, long start, long end) {
        return bytes(ConnectivityManager.TYPE_MOBILE, start, end);
    }

    public long getWifiBytes(long start, long end) {
        return bytes(ConnectivityManager.TYPE_WIFI, start, end);
    }

    private long bytes(int networkType, long start, long end) {
        try {
            // A null subscriber id is passed for both network types. Since failures are caught and
            // return 0, callers cannot tell a failed query from no traffic.
            NetworkStats.Bucket bucket = networkStats.querySummaryForDevice(networkType, null, start, end);
            return bucket == null ? 0 : bucket.getRxBytes() + bucket.getTxBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getDayStartTime() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    public static long getMonthStartTime() {
        Calendar month = Calendar.getInstance();
        // Starting from today's midnight leaves the time fields already zeroed. Setting day 1 then
        // gives the 1st of the current month at 00:00:00.000.
        month.setTimeInMillis(getDayStartTime());
        month.set(Calendar.DAY_OF_MONTH, 1);
        return month.getTimeInMillis();
    }
}
