package unnamed;

/**
 * This install's account: the server token (empty until signed in) and the user id, made once on
 * first use.
 */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return AppPrefs.getString("KEY_TOKEN", "");
    }

    /**
     * The first call stores an 8-character random id, and later calls return it until clear() or
     * signIn() replaces it.
     */
    public String getId() {
        String id = AppPrefs.getString("KEY_USER_ID", "");
        if (id.isEmpty()) {
            id = RandomStringUtils.randomString(8);
            AppPrefs.putString("KEY_USER_ID", id);
        }
        return id;
    }

    /** Signs in as the server's account. */
    public void signIn(String id, String token) {
        // The server's id replaces any local one that getId() made.
        AppPrefs.putString("KEY_USER_ID", id);
        AppPrefs.putString("KEY_TOKEN", token);
    }

    /** Signs out: the next getId() makes a new account. */
    public void clear() {
        AppPrefs.putString("KEY_TOKEN", "");
        AppPrefs.putString("KEY_USER_ID", "");
    }
}
