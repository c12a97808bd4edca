package com.garrilix.common.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The app's switches and links from the server's config (AdSwitchConfig.load); off and empty
 * until the server answers.
 */
public class AppConfigBean {
    /** Interstitial ads. */
    @SerializedName("cpgg_switch")
    private boolean cpggSwitch;
    /** Percent of splash ads that go to the wrong-click path. */
    @SerializedName("kp_wrong_click_ratio")
    private int kpWrongClickRatio;
    /** The user is an RTA target: owed the RTA cash on an Alipay sign-in. */
    private boolean is_rta_target;
    /** The RTA cash has been paid to the user. */
    private boolean rta_is_tx;
    /** RTA payouts through Alipay are on. */
    private boolean zfb_rta_switch;
    /** The RTA cash, in yuan. */
    private String rta_money;
    /** The user's Alipay is bound for withdrawals. */
    private boolean bind_zfb;
    /** The Alipay sign-in is still to be offered. */
    private boolean is_show_zfb_sign_in;
    /** The user agreement's and the privacy policy's pages; empty for the built-in ones. */
    private String protocol_url;
    private String conceal_url;
    /**
     * Null when the server's JSON has no userData, so callers of getUserData must check for null.
     */
    private UserData userData;
    /** 1: a red packet's close waits while an ad's wrong-click page is in front. */
    private int xxlWrongClickSwitch;
    /** 1: a red packet is claimed without its reward video. */
    private int stepRewardAdSwitch;

    /** The charge reward plays a reward video first. */
    private boolean cd_reward_ad;
    /** Interstitials after the first one. */
    private boolean app_cp_switch;

    /**
     * Has only getters, so its values come from the server's answer alone.
     */
    public static class UserData {
        /** The new user's money, shown on the login badge. */
        private String new_money_text;
        /** The user's WeChat is bound for withdrawals. */
        private boolean bind_wx;

        public boolean isBind_wx() {
            return bind_wx;
        }

        /**
         * Null when the server leaves it out, so the login badge must handle null.
         */
        public String getNew_money_text() {
            return new_money_text;
        }
    }

    public boolean isCpggSwitch() {
        return cpggSwitch;
    }

    /**
     * Code can change the switch after the server's answer. The bean keeps no copy of the server's
     * value.
     */
    public void setCpggSwitch(boolean cpggSwitch) {
        this.cpggSwitch = cpggSwitch;
    }

    public int getKpWrongClickRatio() {
        return kpWrongClickRatio;
    }

    /**
     * False until the server says otherwise, since a missing boolean stays false.
     */
    public boolean isIs_rta_target() {
        return is_rta_target;
    }

    public void setIs_rta_target(boolean is_rta_target) {
        this.is_rta_target = is_rta_target;
    }

    /**
     * A string such as "1.00", or null when absent. Parse it before any arithmetic.
     */
    public String getRta_money() {
        return rta_money;
    }

    public boolean isBind_zfb() {
        return bind_zfb;
    }

    public void setBind_zfb(boolean bind_zfb) {
        this.bind_zfb = bind_zfb;
    }

    public boolean isRta_is_tx() {
        return rta_is_tx;
    }

    public void setRta_is_tx(boolean rta_is_tx) {
        this.rta_is_tx = rta_is_tx;
    }

    public boolean isZfb_rta_switch() {
        return zfb_rta_switch;
    }

    public boolean isIs_show_zfb_sign_in() {
        return is_show_zfb_sign_in;
    }

    public void setIs_show_zfb_sign_in(boolean is_show_zfb_sign_in) {
        this.is_show_zfb_sign_in = is_show_zfb_sign_in;
    }

    /**
     * Null when the key is absent, as well as empty. Check for both before falling back to the
     * built-in page.
     */
    public String getProtocol_url() {
        return protocol_url;
    }

    public String getConceal_url() {
        return conceal_url;
    }

    public UserData getUserData() {
        return userData;
    }

    public int getXxlWrongClickSwitch() {
        return xxlWrongClickSwitch;
    }

    /**
     * Only 1 skips the video. Any other value, including 0 when absent, keeps it.
     */
    public int getStepRewardAdSwitch() {
        return stepRewardAdSwitch;
    }

    /**
     * False when absent, so the charge reward then goes without a video.
     */
    public boolean isCd_reward_ad() {
        return cd_reward_ad;
    }

    public boolean isApp_cp_switch() {
        return app_cp_switch;
    }
}
