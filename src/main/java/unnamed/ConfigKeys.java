package unnamed;

/** Ids the app's ads are requested under. */
public class ConfigKeys {
    /** The home page header's feed ad. */
    public static final int AD_POSITION_ID = 1001;
}
