package com.garrilix.common.bean.walk;

/** A single image banner. */
public class HomeSingleImageTask {
    /**
     * Null when absent, so the image loader must handle null.
     */
    public String image;
}
