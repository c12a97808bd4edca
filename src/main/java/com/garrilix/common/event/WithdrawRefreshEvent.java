package com.garrilix.common.event;

/** A withdrawal step is over and the withdraw state should be shown again. */
public class WithdrawRefreshEvent {
    /**
     * Public and final: subscribers read it directly, and it is set once.
     */
    public final boolean refresh;

    public WithdrawRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
