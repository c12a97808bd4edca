/*
 * Binds the reward-video row: its title, plus the remaining wait while remain_time is positive. A
 * tap during the wait posts a countdown-dialog event. Otherwise the tap shows a reward ad, and
 * when the ad's callback runs it posts a HomeRewardVideoTaskEvent for the task.
 */
package unnamed;

import android.app.Activity;
import android.widget.TextView;

import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter;
import com.garrilix.common.bean.walk.HomeRewardVideoTaskEvent;
import com.garrilix.common.bean.walk.ShowCountDownDialogEvent;
import com.garrilix.common.bean.walk.VideoTaskInfo;
import com.garrilix.walk.utils.TimeUtil;

import org.greenrobot.eventbus.EventBus;

/** The reward-video task: the time until the next video; a tap plays it, whose end reports the task. */
public class VideoTaskViewBinder extends TextRowBinder<VideoTaskInfo> {

    @Override
    protected void bind(TextView text, VideoTaskInfo item) {
        VideoTaskInfo.DataBean data = item.getData();
        // remain_time is multiplied by 1000 before formatting, so 90, for example, is passed to
        // formatTime as 90000.
        text.setText(data.getRemain_time() > 0 ? data.getTitle() + " " + TimeUtil.formatTime(data.getRemain_time() * 1000L) : data.getTitle());
        text.setOnClickListener(v -> {
            // Read again at tap time from the same bean, so the check uses its value when tapped
            // rather than when bound.
            if (data.getRemain_time() > 0) {
                EventBus.getDefault().post(new ShowCountDownDialogEvent(true, data.getRemain_time() * 1000L, "video"));
                return;
            }
            // The row's context must be an Activity for the ad presenter; the cast throws
            // otherwise.
            Activity activity = (Activity) v.getContext();
            AdRequest request = new AdRequest(activity, 5000);
            request.setParams(HomeRewardVideoTaskEvent.POSITION_FLOW_REWARD_TASK, data.getTask(), "");
            // The event is posted only from the ad's completion callback, with 1 as its last
            // value.
            BestInterFullRewardAdPresenter.Companion.getInstance(activity).show(activity, request, () -> EventBus.getDefault().post(
                    new HomeRewardVideoTaskEvent(HomeRewardVideoTaskEvent.POSITION_FLOW_REWARD_TASK, data.getTask(), 1)));
        });
    }
}
