/*
 * Immutable event carrying a position, a task and the video's outcome type, all fixed by the
 * constructor.
 */
package com.garrilix.common.bean.walk;

/** A reward-video task's video: type 1 watched to the end, 2 closed early. */
public class HomeRewardVideoTaskEvent {
    /**
     * The one named position; the constructor accepts any int.
     */
    public static final int POSITION_FLOW_REWARD_TASK = 1;

    private final int position;
    private final String task;
    private final int type;

    public HomeRewardVideoTaskEvent(int position, String task, int type) {
        this.position = position;
        this.task = task;
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public String getTask() {
        return task;
    }

    public int getType() {
        return type;
    }
}
