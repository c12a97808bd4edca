package com.garrilix.common.bean.walk;

/** A reward-video task's reward: the task and the gold it gave. */
public class RewardVideoBean {
    public String task;
    /**
     * 0 when absent.
     */
    public int gold;
}
