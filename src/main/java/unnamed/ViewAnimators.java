package unnamed;

import android.view.View;

/** Starts building an animation of one view. */
public class ViewAnimators {

    /**
     * Each call starts a new builder; none are shared.
     */
    public static ViewAnimatorBuilder of(View view) {
        return new ViewAnimatorBuilder(view);
    }
}
