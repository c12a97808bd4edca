package com.garrilix.common.bean.walk;

/** The user's gold (AppPrefs KEY_USER_GOLD) has been updated. */
public class GoldUpdateEvent {
}
