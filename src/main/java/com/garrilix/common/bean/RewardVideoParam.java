package com.garrilix.common.bean;

/** A reward video to play: its ad type, and the task and position its reward is for. */
public class RewardVideoParam {
    /**
     * A mutable holder: a field never set stays 0 or null.
     */
    private int type;
    private String taskId;
    private String did;
    /**
     * Tells which flow the reward goes to. It is not checked against any list here.
     */
    private int position;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
