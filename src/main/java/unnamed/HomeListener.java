package unnamed;

import com.garrilix.common.bean.walk.FlowExchangeBean;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;

/** What the reward home page's view asks of its page. */
public interface HomeListener {
    /**
     * Called with the tapped header slot's task.
     */
    void onHeaderTaskClick(MainHeaderTaskBean task);

    void onFlowExchange(FlowExchangeBean bean);

    /** A "+gold" popup for gold earned. */
    void onShowGoldRequest(int gold);

    /** A gold popup with a message; isHuoDong: the sign-in's, whose close goes on to the interstitial. */
    void onMotionDialog(String msg, boolean isHuoDong);

    /**
     * The sign-in's gold message comes separately, through onMotionDialog with isHuoDong true.
     */
    void showSignInPopup();

    void onRedPackClick();

    void onOpenInnerSplash();
}
