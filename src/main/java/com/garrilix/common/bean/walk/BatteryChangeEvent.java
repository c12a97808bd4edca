package com.garrilix.common.bean.walk;

/** A battery broadcast: whether it carries the battery's status (BatteryManager.BATTERY_STATUS_*), and the status. */
public class BatteryChangeEvent {
    private final boolean batteryChanging;
    /**
     * Meaningful only when batteryChanging is true. Otherwise it is whatever value the sender
     * passed.
     */
    private final int status;

    public BatteryChangeEvent(boolean batteryChanging, int status) {
        this.batteryChanging = batteryChanging;
        this.status = status;
    }

    public boolean isBatteryChanging() {
        return batteryChanging;
    }

    public int getStatus() {
        return status;
    }
}
