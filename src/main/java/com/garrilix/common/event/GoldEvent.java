package com.garrilix.common.event;

/** Where a gold reward comes from. */
public class GoldEvent {
    public static final int POSITION_CHARGE = 1;
    /** The floating red packet's question, then its video. */
    public static final int POSITION_RED_PACK = 5;
    /** The phone verification of a withdrawal. */
    public static final int POSITION_USER_VERIFY = 6;
}
