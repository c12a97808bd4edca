package com.garrilix.common.bean.walk;

/**
 * A withdrawal's step: code 1 paid (the money in yuan and the channel, 2: Alipay, else WeChat), 2 the
 * phone-state permission first, 3 an SMS verification first, 0 not paid.
 */
public class WithdrawResult {
    /**
     * Values other than 0 to 3 match none of the listed steps.
     */
    private int code;
    private double money;
    /**
     * Any value but 2 means WeChat, 0 included.
     */
    private int txType;

    public int getCode() {
        return code;
    }

    public double getMoney() {
        return money;
    }

    public int getTxType() {
        return txType;
    }
}
