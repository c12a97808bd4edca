package com.garrilix.common.event;

/** A task's flow goes on. */
public class ContinueTaskEvent {
}
