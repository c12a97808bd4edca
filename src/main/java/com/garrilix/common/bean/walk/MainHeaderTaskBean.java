package com.garrilix.common.bean.walk;

/** A red-packet slot in the header: "zfblxj" is the Alipay cash slot. */
public class MainHeaderTaskBean {
    private String task_id;
    private String type;
    private String name;
    /** Seconds of cooldown; above 1 the slot is cooling. */
    private int times;
    /** Claims left today. */
    private int remain_num;
    /** 1: a reward video comes before the claim. */
    private int jlsp_num;

    public String getTask_id() {
        return task_id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * Only values above 1 mean cooling, so both 1 and 0 count as ready.
     */
    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    /**
     * 0 means no claims are left today.
     */
    public int getRemain_num() {
        return remain_num;
    }

    /**
     * Only 1 puts a video first. Other values are given no meaning here.
     */
    public int getJlsp_num() {
        return jlsp_num;
    }
}
