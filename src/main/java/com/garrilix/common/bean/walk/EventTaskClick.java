package com.garrilix.common.bean.walk;

/** A task row was tapped: its type. */
public class EventTaskClick {
    /**
     * The row's type string, for example "yjsd". It is compared as text, so spelling and case must
     * match.
     */
    private final String type;

    public EventTaskClick(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
