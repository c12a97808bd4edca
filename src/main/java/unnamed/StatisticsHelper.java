package unnamed;

/** Reports the permissions the user has given ("1" yes, "2" no) to the server; failures go to the callback. */
public class StatisticsHelper {

    private final FloatingHbCallback callback;

    public StatisticsHelper(FloatingHbCallback callback) {
        this.callback = callback;
    }

    public void reportWalkPermission(String value) {
        // The uid is read at each report, so it follows AppConfig's current id.
        new ChargeListener().report(UserManager.getInstance().readUid(), "walk_permission", value, callback);
    }

    public void reportLocationPermission(String value) {
        // value is sent as given; callers pass "1" or "2".
        new ChargeListener().report(UserManager.getInstance().readUid(), "location_permission", value, callback);
    }
}
