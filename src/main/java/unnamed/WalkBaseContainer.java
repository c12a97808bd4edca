/*
 * Declares a container that adds nothing to BaseContainer.
 */
package unnamed;

public class WalkBaseContainer extends BaseContainer {
}
