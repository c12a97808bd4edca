package com.garrilix.common.app;

import android.app.Application;

/**
 * The application: the one object the code reaches as {@code AppInfo.app}.
 */
public class AppInfo extends Application {

    public static AppInfo app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }
}
