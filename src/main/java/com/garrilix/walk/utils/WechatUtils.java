/*
 * Reports WeChat as installed when the package manager can find its package, and as absent when
 * the lookup throws NameNotFoundException.
 */
package com.garrilix.walk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether WeChat is on the device. */
public class WechatUtils {

    public static boolean isWechatInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
