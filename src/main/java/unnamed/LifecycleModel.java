package unnamed;

import android.os.Bundle;

/** A part of the home page's presenter that follows the page's lifecycle; nothing to do by default. */
public class LifecycleModel {

    /**
     * Subclasses override only the steps they need, since these defaults do nothing.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
