package unnamed;

/** Base of the app's containers; it adds nothing itself. */
public class BaseContainer {
}
