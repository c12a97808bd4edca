package com.garrilix.common.event;

/** The home page's reward video has been watched to the end: go on with the flow at position. */
public class ContinueEvent {
    /**
     * The flow to go on with; not checked.
     */
    private final int position;

    public ContinueEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
