/*
 * Supplies each HomeSingleImageTask's image string to ImageRowBinder, passing null where
 * ToolImageViewBinder passes its tap action.
 */
package unnamed;

import com.garrilix.common.bean.walk.HomeSingleImageTask;

/** The list's HomeSingleImageTask rows: their image. */
public class SingleImageViewBinder extends ImageRowBinder<HomeSingleImageTask> {

    public SingleImageViewBinder() {
        super(null);
    }

    @Override
    protected String image(HomeSingleImageTask item) {
        return item.image;
    }
}
