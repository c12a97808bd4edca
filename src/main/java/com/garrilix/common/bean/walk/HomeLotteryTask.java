package com.garrilix.common.bean.walk;

/** A lottery banner. */
public class HomeLotteryTask {
    /**
     * Null when absent, so the image loader must handle null.
     */
    public String image;
}
