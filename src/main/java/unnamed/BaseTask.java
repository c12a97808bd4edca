package unnamed;

/** A task whose state can be cleared for reuse. */
public abstract class BaseTask {
    /**
     * Returns the task to its starting state so it can run again.
     */
    public abstract void reset();
}
