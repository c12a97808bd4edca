package com.garrilix.common.bean.ccy;

/** A cash red packet: the money in it, the balance after it and what is still missing for a withdrawal, in yuan. */
public class RedPackageBean {
    private double red;
    private double balance;
    /**
     * All three are doubles in yuan. Format them to two places rather than testing them for
     * equality.
     */
    private double difference;

    public double getRed() {
        return red;
    }

    public double getBalance() {
        return balance;
    }

    public double getDifference() {
        return difference;
    }
}
