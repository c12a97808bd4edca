package unnamed;

/**
 * The user of this install.
 */
public class UserManager {

    /**
     * Created when the class loads, so getInstance needs no lock.
     */
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /** The user's id (AppConfig's). */
    public String readUid() {
        return AppConfig.getInstance().getId();
    }
}
