package com.garrilix.walk.utils;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Process;
import android.provider.Settings;

/**
 * The special permissions the tool pages ask for in the system settings.
 */
public class PermissionUtils {

    public static boolean hasUsageStatsPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean hasNotificationPolicyAccess(Context context) {
        return ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).isNotificationPolicyAccessGranted();
    }

    /** Usage access and writing the system settings, which the power modes need. */
    public static boolean hasRequiredPermissions(Context context) {
        return hasUsageStatsPermission(context) && Settings.System.canWrite(context);
    }
}
