package com.garrilix.common.bean.walk;

/** An image task. */
public class HomeImageTask {
    /**
     * Null when absent, so the image loader must handle null.
     */
    public String image;
}
