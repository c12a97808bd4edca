package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks on the main thread after a delay. */
public class DelayScheduler {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void postDelayed(DelayedTask task, long delayMillis) {
        // Posted to the main looper, so the task runs there even when scheduled from a worker
        // thread.
        MAIN.postDelayed(task::run, delayMillis);
    }
}
