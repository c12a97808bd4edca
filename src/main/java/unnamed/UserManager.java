package unnamed;

/**
 * The signed-in user, as the app keeps it in its settings.
 */
public class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /** The user's id, "" before the server has given one. */
    public String readUid() {
        return AppPrefs.getString("KEY_USER_ID", "");
    }
}
