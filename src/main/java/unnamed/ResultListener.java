package unnamed;

/** Told of a list loaded from the server, or of why it was not. */
public interface ResultListener<T> {
    /**
     * type is the request type the load was started with, given back unchanged.
     */
    void onListLoaded(T data, int type);

    void onFailed(String msg, int type);
}
