package unnamed;

import com.garrilix.common.bean.walk.HomeToolImageTask;

/** The list's tool image: its image; a tap runs onClick. */
public class ToolImageViewBinder extends ImageRowBinder<HomeToolImageTask> {

    public ToolImageViewBinder(Runnable onClick) {
        // onClick runs when the image row is tapped.
        super(onClick);
    }

    @Override
    protected String image(HomeToolImageTask item) {
        return item.image;
    }
}
