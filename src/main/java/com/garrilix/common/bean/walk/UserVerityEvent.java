package com.garrilix.common.bean.walk;

/** The user's phone has been verified, for the flow at position. */
public class UserVerityEvent {
    /**
     * The flow to go on with after verification; not checked.
     */
    private final int position;

    public UserVerityEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
