package com.garrilix.common.bean.walk;

/** WeChat's auth code, for the flow at position that asked for it. */
public class BindWXEvent {
    public final String code;
    /**
     * A String here, while other events carry int positions such as EventCodes.WX_LOGIN_POSITION.
     * Compare it as text.
     */
    public final String position;

    public BindWXEvent(String code, String position) {
        this.code = code;
        this.position = position;
    }
}
