package unnamed;

/** Told when an animation has run to its end. */
public interface AnimationStopListener {
    /**
     * Takes no arguments; the listener must know which animation it watches.
     */
    void onStop();
}
