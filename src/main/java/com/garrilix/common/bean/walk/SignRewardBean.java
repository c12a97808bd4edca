package com.garrilix.common.bean.walk;

/** A sign-in's gold reward. */
public class SignRewardBean {
    /**
     * A string, unlike GoldBean's int gold. Parse it before arithmetic.
     */
    private String gold;

    public String getGold() {
        return gold;
    }
}
