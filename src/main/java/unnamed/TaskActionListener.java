package unnamed;

import com.garrilix.common.bean.walk.HomeSignTask;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;

/** The header's taps: the cash slot and the sign-in button. */
public interface TaskActionListener {
    /**
     * task is the header's cash slot bean that was tapped.
     */
    void onCashTaskClick(MainHeaderTaskBean task);

    void onSignTaskClick(HomeSignTask task);
}
