package com.garrilix.common.bean.walk;

import com.garrilix.common.bean.SignInDataHomeBean;

/** The user's part of the home page. */
public class HomeMainUserDataBean {
    /**
     * 0 when absent. The setter lets the page show new gold without a reload.
     */
    private int gold;
    /** The feedback page; empty hides the button. */
    private String kf_url;
    private boolean bind_zfb;
    /** The floating red packet's icon; empty hides it. */
    private String pfhbIcon;
    /** The "百元" red envelope is done, so its banner hides. */
    private boolean baiYuanFinish;
    /** Seconds until the step red packet. */
    private int yundongRedTime;
    /**
     * Null when the server leaves it out.
     */
    private String sign_hot;
    private int sqhbResiduetime;
    /**
     * This and sign_pop_switch default to false, so both popups stay off unless the server turns
     * them on.
     */
    private boolean first_tx_switch;
    private boolean sign_pop_switch;
    /**
     * Null when absent. Check it before reading daily_gold.
     */
    private SignInDataHomeBean sign_data;

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public String getKf_url() {
        return kf_url;
    }

    public boolean isBind_zfb() {
        return bind_zfb;
    }

    public String getPfhbIcon() {
        return pfhbIcon;
    }

    public boolean isBaiYuanFinish() {
        return baiYuanFinish;
    }

    public int getYundongRedTime() {
        return yundongRedTime;
    }

    /**
     * Lets a countdown tick the seconds down in place; 0 means the red packet is ready.
     */
    public void setYundongRedTime(int yundongRedTime) {
        this.yundongRedTime = yundongRedTime;
    }

    public String getSign_hot() {
        return sign_hot;
    }

    public void setSqhbResiduetime(int sqhbResiduetime) {
        this.sqhbResiduetime = sqhbResiduetime;
    }

    public boolean isFirst_tx_switch() {
        return first_tx_switch;
    }

    public boolean isSign_pop_switch() {
        return sign_pop_switch;
    }

    public SignInDataHomeBean getSign_data() {
        return sign_data;
    }
}
