package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Puts an image (a URL or a drawable resource id) into an ImageView through Glide.
 */
public class ImageLoader {

    public static void loadImage(Context context, Object image, ImageView view) {
        // A null context skips the load silently, and the view keeps what it showed.
        if (context != null) {
            Glide.with(context).load(image).into(view);
        }
    }

    /** The image with its corners rounded by radius pixels. */
    public static void loadRoundImage(Context context, Object image, ImageView view, int radius) {
        if (context != null) {
            // radius is in pixels, not dp; for example, 16 px is 8 dp at 2x density.
            Glide.with(context).load(image).transform(new RoundedCorners(radius)).into(view);
        }
    }
}
