package com.garrilix.common.bean.walk;

/** A task still cooling down was tapped: the milliseconds left and its type. */
public class ShowCountDownDialogEvent {
    private final boolean show;
    /**
     * Milliseconds, while the beans' countdowns are in seconds. For example, 30 s is 30000.
     */
    private final long residueTime;
    private final String type;

    public ShowCountDownDialogEvent(boolean show, long residueTime, String type) {
        this.show = show;
        this.residueTime = residueTime;
        this.type = type;
    }

    public boolean isShow() {
        return show;
    }

    public long getResidueTime() {
        return residueTime;
    }

    public String getType() {
        return type;
    }
}
