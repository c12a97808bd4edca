package com.garrilix.common.bean.walk;

/** The tool image, which opens the in-app splash. */
public class HomeToolImageTask {
    /**
     * Null when absent, so the image loader must handle null.
     */
    public String image;
}
