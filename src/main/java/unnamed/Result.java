package unnamed;

/** A value of type T handed to a ResultCallback. */
public class Result<T> {
    /**
     * The reference is final, but T itself may be null or mutable.
     */
    public final T value;

    public Result(T value) {
        this.value = value;
    }
}
