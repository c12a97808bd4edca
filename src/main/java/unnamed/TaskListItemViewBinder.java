package unnamed;

import android.widget.TextView;

import com.garrilix.common.bean.walk.EventTaskClick;
import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.bean.walk.ShowCountDownDialogEvent;
import com.garrilix.walk.utils.TimeUtil;

import org.greenrobot.eventbus.EventBus;

/** The list's tasks: the title, and the time left while one cools down; a tap asks for the task, or shows the time left. */
public class TaskListItemViewBinder extends TextRowBinder<HomeTask.DataBean.ListBean> {

    /** itemType: the list it serves (EventCodes.TASK_ITEM); style 0 is the plain row. */
    public TaskListItemViewBinder(int itemType, int style) {
    }

    @Override
    protected void bind(TextView text, HomeTask.DataBean.ListBean item) {
        int countdown = item.getCountdown();
        // countdown is in seconds and formatTime takes milliseconds, so 90 becomes 90000.
        text.setText(countdown > 0 ? item.getTitle() + " " + TimeUtil.formatTime(countdown * 1000L) : item.getTitle());
        // The countdown is read again at tap time. While it is positive, a tap shows the time left
        // and asks for no task.
        text.setOnClickListener(v -> EventBus.getDefault().post(item.getCountdown() > 0
                ? new ShowCountDownDialogEvent(true, item.getCountdown() * 1000L, item.getType())
                : new EventTaskClick(item.getType())));
    }
}
