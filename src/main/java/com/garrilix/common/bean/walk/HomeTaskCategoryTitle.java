package com.garrilix.common.bean.walk;

/** A section title in the task list. */
public class HomeTaskCategoryTitle {
    /**
     * Null when absent; the section's shown text.
     */
    public String title;
}
