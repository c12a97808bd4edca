package com.garrilix.walk.utils;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;

/**
 * The special permissions the tool pages ask for in the system settings.
 */
public class PermissionUtils {

    public static boolean hasUsageStatsPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // unsafeCheckOpNoThrow exists from API 29. Only MODE_ALLOWED counts, so MODE_DEFAULT reads
        // as not granted.
        return appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean hasNotificationPolicyAccess(Context context) {
        // This is Do Not Disturb access, which the user grants in the system settings, not in a
        // runtime dialog.
        return ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).isNotificationPolicyAccessGranted();
    }

    /** Usage access and writing the system settings, which the power modes need. */
    public static boolean hasRequiredPermissions(Context context) {
        // Both permissions are needed; usage access is checked first.
        return hasUsageStatsPermission(context) && Settings.System.canWrite(context);
    }

    /** The location permission, which the home page's reports count. */
    public static boolean isGranted(Context context) {
        // Only the coarse location permission is checked.
        return context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
