package com.garrilix.common.utils;

import android.content.Context;

import com.xiaojingling.health.R;

/**
 * The words after a settings row's notice (the newer version's name).
 */
public class NoticeUtil {

    public static String getSuffix(Context context) {
        // It is read on each call, so it follows the current locale.
        return context.getString(R.string.notice_suffix);
    }
}
