package unnamed;

import android.app.Activity;

/** A reward video request: the activity it plays over, its time-out and the flow (source) its reward is for. */
public class AdRequest {
    public final Activity activity;
    public final int timeoutMs;
    public int source;
    public String taskId;
    public String extra;

    public AdRequest(Activity activity, int timeoutMs) {
        this.activity = activity;
        this.timeoutMs = timeoutMs;
    }

    public void setParams(int source, String taskId, String extra) {
        this.source = source;
        this.taskId = taskId;
        this.extra = extra;
    }

    /**
     * Returns the same object, so setParams can still change the request after build.
     */
    public AdRequest build() {
        return this;
    }
}
