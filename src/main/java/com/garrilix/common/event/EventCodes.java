package com.garrilix.common.event;

/** Positions that tell the app's flows apart on the event bus. */
public class EventCodes {
    /** WeChat's auth code is for the login page. */
    public static final int WX_LOGIN_POSITION = 1001;
    /** The sign-in popup's reward video. */
    public static final int NEWER_SIGN_IN_POSITION = 1002;
    /** The cash popup's reward video. */
    public static final int WITHDRAW = 1003;
}
