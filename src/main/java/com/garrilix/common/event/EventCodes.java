package com.garrilix.common.event;

/** Positions that tell the app's flows apart on the event bus. */
public class EventCodes {
    /** WeChat's auth code is for the login page. */
    public static final int WX_LOGIN_POSITION = 1001;
}
