package com.garrilix.common.bean.walk;

/** Where on the home page a popup or refresh belongs; as an event, a page to reload. */
public class RefreshHomeEvent {
    /**
     * Plain ints compared by value, so the three must stay distinct.
     */
    public static final int POSITION_HOME_MAIN = 1;
    public static final int POSITION_HOME_OTHER = 2;
    /** The sign-in's gold popup, whose close goes on to the interstitial. */
    public static final int POSITION_HOME_SIGN = 3;

    /**
     * Whether to reload; position says where.
     */
    private final boolean refresh;
    private final int position;

    public RefreshHomeEvent(boolean refresh, int position) {
        this.refresh = refresh;
        this.position = position;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public int getPosition() {
        return position;
    }
}
