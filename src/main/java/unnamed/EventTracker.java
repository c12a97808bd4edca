// Stand-in for the analytics SDK (not rebuilt): each tracked event is only logged.
package unnamed;

import android.content.Context;

/** The app's analytics events. */
public class EventTracker {

    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void track(Context context, String event) {
        // Each event becomes one debug log line tagged EventTracker.
        LogUtils.d("EventTracker", event);
    }
}
