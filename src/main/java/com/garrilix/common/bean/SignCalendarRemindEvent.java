package com.garrilix.common.bean;

/** The sign reminders are in the calendar (true) or have been removed (false). */
public class SignCalendarRemindEvent {
    /**
     * Boxed, so it may be null, and unboxing a null result throws.
     */
    public final Boolean result;

    public SignCalendarRemindEvent(Boolean result) {
        this.result = result;
    }
}
