/*
 * Thin wrappers over android.util.Log at the debug, info and error levels.
 */
package unnamed;

import android.util.Log;

/**
 * The app's log lines, under the caller's tag.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Logs at the same debug level as d.
     */
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
