/*
 * Shows each HomeImageTask's image field as an image row.
 */
package unnamed;

import com.garrilix.common.bean.walk.HomeImageTask;

/** The list's HomeImageTask rows: their image. */
public class ImageTaskViewBinder extends ImageRowBinder<HomeImageTask> {

    public ImageTaskViewBinder() {
        // No tap action is given, so these rows ignore clicks.
        super(null);
    }

    @Override
    protected String image(HomeImageTask item) {
        return item.image;
    }
}
