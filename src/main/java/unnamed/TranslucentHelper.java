package unnamed;

import android.view.View;

/** Keeps a view's content below a see-through status bar. */
public class TranslucentHelper {

    public static void applyTopPadding(View view, int top) {
        // Only the top padding changes; the other three sides are kept.
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
    }
}
