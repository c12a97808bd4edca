package unnamed;

/** Work to run later on the main thread through DelayScheduler. */
public interface DelayedTask {
    /**
     * Called on the main thread, where long work blocks the UI.
     */
    void run();
}
