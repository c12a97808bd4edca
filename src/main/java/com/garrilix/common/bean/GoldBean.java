package com.garrilix.common.bean;

/** A gold reward: whether it was given (false once the day's cap is reached) and the gold earned. */
public class GoldBean {
    private boolean reward;
    /**
     * 0 when absent. Check isReward before showing it.
     */
    private int gold;

    public boolean isReward() {
        return reward;
    }

    public int getGold() {
        return gold;
    }
}
