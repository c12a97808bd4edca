package com.garrilix.common.app;

import android.app.Application;
import android.content.pm.PackageManager;

/**
 * The application: the one object the code reaches as {@code AppInfo.app}.
 */
public class AppInfo extends Application {

    /**
     * Set in onCreate, so it is still null for code that runs before that, such as a
     * ContentProvider's onCreate.
     */
    public static AppInfo app;

    private boolean loginInProgress;
    private boolean bindRequired;
    private boolean settingsGuideShowing;
    private int requestType;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    /** The installed version's name, such as "1.0". */
    public String versionName() {
        try {
            // Flag 0 is enough here: versionName needs only the basic package info.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is installed while it runs, so this is not expected. It is
            // rethrown unchecked rather than returned as null.
            throw new IllegalStateException(e);
        }
    }

    /** Sign-in waits for the user's tick on the agreement. */
    public boolean isAgreementRequired() {
        // Fixed at true; no field or server value changes it.
        return true;
    }

    /** Whether the login page is showing or a sign-in is under way. */
    public void setLoginInProgress(boolean loginInProgress) {
        this.loginInProgress = loginInProgress;
    }

    /** Whether a withdrawal waits for the user to bind Alipay. */
    public void setBindRequired(boolean bindRequired) {
        this.bindRequired = bindRequired;
    }

    /** Whether the usage-access settings guide is over the settings page. */
    public void setSettingsGuideShowing(boolean settingsGuideShowing) {
        this.settingsGuideShowing = settingsGuideShowing;
    }

    /** The kind of the reward video being asked for. */
    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }
}
