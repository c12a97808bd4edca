package com.garrilix.common.bean.walk;

/** A red-packet slot of the home page: open its popup (showVideo false) or claim it (true). */
public class EventBattery {
    /** The 手气 red packet. */
    public static final int POSITION_RED = 1;
    /** The charging red packet. */
    public static final int POSITION_BATTERY = 2;

    private final String taskId;
    private final boolean showVideo;
    /**
     * Expected to be POSITION_RED or POSITION_BATTERY. The constructor does not check it, so any
     * other int passes through.
     */
    private final int position;

    public EventBattery(String taskId, boolean showVideo, int position) {
        this.taskId = taskId;
        this.showVideo = showVideo;
        this.position = position;
    }

    public String getTaskId() {
        return taskId;
    }

    public boolean isShowVideo() {
        return showVideo;
    }

    public int getPosition() {
        return position;
    }
}
