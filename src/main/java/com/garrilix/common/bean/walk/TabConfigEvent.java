package com.garrilix.common.bean.walk;

/** The home page is being refreshed by a pull. */
public class TabConfigEvent {
}
