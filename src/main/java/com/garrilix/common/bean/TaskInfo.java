package com.garrilix.common.bean;

import android.content.pm.ApplicationInfo;

/**
 * A running app: its label and its application info (for the icon).
 */
public class TaskInfo {

    private final String title;
    /**
     * The icon comes from this, for example through loadIcon with a PackageManager, so no Drawable
     * is held here.
     */
    private final ApplicationInfo appinfo;

    public TaskInfo(String title, ApplicationInfo appinfo) {
        this.title = title;
        this.appinfo = appinfo;
    }

    public String getTitle() {
        return title;
    }

    public ApplicationInfo getAppinfo() {
        return appinfo;
    }
}
