package com.garrilix.common.bean.walk;

/** The task list should be asked for again. */
public class GetTaskListEvent {
}
