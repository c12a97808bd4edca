package unnamed;

import com.garrilix.common.bean.GoldBean;

/** The answer to a gold reward request; source names the reward. */
public interface FloatingHbCallback {
    /**
     * errMsg is either a server message or a network error's text.
     */
    void onError(String errMsg);

    void onGoldReward(GoldBean goldBean, String source);
}
