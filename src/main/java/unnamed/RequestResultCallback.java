package unnamed;

/** A result, with the kind of request that produced it. */
public interface RequestResultCallback<T> {
    /**
     * requestType tells apart the results of different requests that share one callback.
     */
    void onRequestResult(T result, int requestType);
}
