package com.garrilix.common.bean

/** The 7-day sign-in: each day's reward and state, and whether the user's Alipay is bound. */
class SignInDataHomeBean {
    /**
     * Null until parsed. It has one entry per day, with day running 1 to 7.
     */
    var daily_gold: List<DailyGold>? = null
    /**
     * Nullable: null when absent, which is not the same as false.
     */
    var bind_zfb: Boolean? = null

    class DailyGold {
        /** 1 to 7. */
        var day: Int? = null
        var gold: Int = 0
        var is_today: Boolean = false
        /** 1 when signed. */
        var is_signed: Int = 0
        /** 1: a reward video comes before the claim. */
        var jlsp_num: Int = 0
        /**
         * Each day's own flag, separate from the outer bind_zfb.
         */
        var bind_zfb: Boolean = false
    }
}
