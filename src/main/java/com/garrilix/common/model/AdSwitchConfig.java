package com.garrilix.common.model;

import com.garrilix.common.bean.AppConfigBean;

import unnamed.ChargeListener;
import unnamed.UserManager;

/**
 * The app's ad and feature switches: one config, read and written as {@code AdSwitchConfig.appConfig}.
 */
public class AdSwitchConfig {

    /**
     * load only replaces this with a non-null answer, so it starts filled rather than null.
     */
    public static AppConfigBean appConfig = new AppConfigBean();

    /** Takes the user's config from the server, then runs then, whether the server answered or not. */
    public static void load(Runnable then) {
        new ChargeListener().requestConfig(UserManager.getInstance().readUid(), new ChargeListener.RequestCallback<AppConfigBean>() {
            @Override
            public void onSuccess(AppConfigBean data, int code, String msg) {
                // A null body keeps the current config instead of clearing it.
                if (data != null) appConfig = data;
                then.run();
            }

            @Override
            public void onFail(boolean serverError, int code, String msg) {
                // On failure the flow still goes on, with the config already held.
                then.run();
            }
        });
    }
}
