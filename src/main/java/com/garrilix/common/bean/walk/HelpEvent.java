package com.garrilix.common.bean.walk;

/** Help is asked for; type 2 is the home page's header. */
public class HelpEvent {
    /**
     * Only 2 has a meaning given here. Other values pass through as they are.
     */
    private final int type;

    public HelpEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
