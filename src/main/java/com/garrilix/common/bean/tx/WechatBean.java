package com.garrilix.common.bean.tx;

/** The server's answer to a sign-in: the account's id and token. */
public class WechatBean {
    public String uid;
    /**
     * Public and mutable; null when the sign-in answer lacks it.
     */
    public String token;
}
