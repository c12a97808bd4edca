/*
 * Shows each HomeLotteryTask's image field as an image row.
 */
package unnamed;

import com.garrilix.common.bean.walk.HomeLotteryTask;

/** The list's HomeLotteryTask rows: their image. */
public class LotteryTaskViewBinder extends ImageRowBinder<HomeLotteryTask> {

    public LotteryTaskViewBinder() {
        // With a null action, ImageRowBinder clears the listener, so taps do nothing.
        super(null);
    }

    @Override
    protected String image(HomeLotteryTask item) {
        return item.image;
    }
}
