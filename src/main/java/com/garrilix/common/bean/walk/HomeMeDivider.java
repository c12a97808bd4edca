package com.garrilix.common.bean.walk;

/** A divider between sections of the task list. */
public class HomeMeDivider {
}
