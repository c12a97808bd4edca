package com.garrilix.common.bean.walk;

/** The withdraw entry in the task list. */
public class ATMTaskInfo {
    /**
     * The row's text; null when absent.
     */
    public String title;
}
