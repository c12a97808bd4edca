package com.garrilix.common.event;

/** Positions that tell the app's flows apart on the event bus; as an event, a coded request from the home page. */
public class EventCodes {
    /**
     * Positions are plain ints, so 1 here equals 1 in other classes' positions. Keep each event's
     * positions to its own class.
     */
    public static final int DEFAULT_CODE = 0;
    /** The task list's rows. */
    public static final int TASK_ITEM = 1;
    /** WeChat's auth code is for the login page. */
    public static final int WX_LOGIN_POSITION = 1001;
    /** The sign-in popup's reward video. */
    public static final int NEWER_SIGN_IN_POSITION = 1002;
    /** The cash popup's reward video. */
    public static final int WITHDRAW = 1003;

    /**
     * Final and public, fixed at construction.
     */
    public final boolean show;
    public final String type;
    public final int code;
    public final String msg;

    public EventCodes(boolean show, String type, int code, String msg) {
        this.show = show;
        this.type = type;
        this.code = code;
        this.msg = msg;
    }
}
