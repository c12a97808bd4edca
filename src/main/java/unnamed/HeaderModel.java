package unnamed;

/** Reports the header's events to the server; failures go to the callback. */
public class HeaderModel {

    private final FloatingHbCallback callback;

    public HeaderModel(FloatingHbCallback callback) {
        this.callback = callback;
    }

    public void refresh() {
        reportEvent("header_refresh");
    }

    public void reportEvent(String eventType) {
        // Sent with an empty value; a success tells the callback nothing.
        new ChargeListener().report(UserManager.getInstance().readUid(), eventType, "", callback);
    }
}
