package com.garrilix.common.bean.walk;

/** The home page's data has been shown. */
public class HomeUpdateFloatViewEvent {
}
