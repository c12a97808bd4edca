package unnamed;

import android.view.View;

/**
 * A binding's click listener: passes the click on with the id of the expression it stands for
 * (generated as callback.OnClickListener in a Gradle build).
 */
public class ClickListeners implements View.OnClickListener {

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View view);
    }

    private final Listener listener;
    private final int sourceId;

    public ClickListeners(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        // The id tells the one Listener which bound expression was clicked, so one Listener can
        // serve many views.
        listener._internalCallbackOnClick(sourceId, view);
    }
}
