package com.garrilix.common.model;

import com.garrilix.common.bean.AppConfigBean;

/**
 * The app's ad and feature switches: one config, read and written as {@code AdSwitchConfig.appConfig}.
 */
public class AdSwitchConfig {

    public static AppConfigBean appConfig = new AppConfigBean();
}
