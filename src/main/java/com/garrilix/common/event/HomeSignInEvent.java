package com.garrilix.common.event;

/** A popup's reward video has been watched to the end, for the flow at position. */
public class HomeSignInEvent {
    /**
     * Final, set once at construction.
     */
    public final int position;

    public HomeSignInEvent(int position) {
        this.position = position;
    }
}
