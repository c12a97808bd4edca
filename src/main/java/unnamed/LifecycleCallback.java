package unnamed;

/** Told when its page starts. */
public interface LifecycleCallback {
    /**
     * Takes no arguments; the callback holds any state it needs.
     */
    void onStart();
}
