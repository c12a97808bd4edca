package unnamed;

/** The "my" tab's data from the server. */
public interface UsageContract {

    /**
     * In both calls, type carries the server's status code.
     */
    interface RequestCallback {
        /** The sections (a ToolUserResultBean). */
        void onDataLoaded(Object data, int type, String msg);

        /** Nothing came: hasCache false when the server could not be reached. */
        void onResultEmpty(boolean hasCache, int type, String msg);
    }
}
