package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Puts an image (a URL or a drawable resource id) into an ImageView through Glide.
 */
public class ImageLoader {

    public static void loadImage(Context context, Object image, ImageView view) {
        if (context != null) {
            Glide.with(context).load(image).into(view);
        }
    }
}
