package com.garrilix.common.bean;

/** A payout made: the money paid, in yuan ("1.00"). */
public class TargetWithdrawResultBean {
    /**
     * A string in the server's format. Parse it before any arithmetic.
     */
    public String money;
}
