/*
 * Sets a view's layout height in pixels and reapplies the params, so that a new layout pass is
 * requested.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Sizes a view in code. */
public class ViewSizeUtil {

    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }
}
