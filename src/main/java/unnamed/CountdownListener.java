package unnamed;

/** A countdown's tick: the milliseconds left and its length in seconds. */
public interface CountdownListener {
    /**
     * Mixed units: remaining is in milliseconds and total is in seconds, so convert before
     * comparing them.
     */
    void onCountdown(long remainingMs, int totalSeconds);
}
