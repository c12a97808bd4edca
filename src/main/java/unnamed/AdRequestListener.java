package unnamed;

import com.garrilix.ad.msdk.presenter.RewardVideoListener;
import com.garrilix.common.event.ContinueEvent;

import org.greenrobot.eventbus.EventBus;

/** The home page's reward video: once watched, the request's flow goes on (ContinueEvent). */
public class AdRequestListener implements RewardVideoListener {

    private final AdRequest request;

    public AdRequestListener(AdRequest request) {
        this.request = request;
    }

    @Override
    public void onRewardEarned() {
        // Only the source goes with the event; taskId and extra are not sent.
        EventBus.getDefault().post(new ContinueEvent(request.source));
    }
}
