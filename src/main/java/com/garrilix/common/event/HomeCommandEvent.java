package com.garrilix.common.event;

/** A command to the home page's host (1: the page is shown). */
public class HomeCommandEvent {
    public final int command;
    /**
     * The command's argument; its meaning depends on command.
     */
    public final int value;

    public HomeCommandEvent(int command, int value) {
        this.command = command;
        this.value = value;
    }
}
