/*
 * Declares no members of its own and is only an abstract subtype of BaseTask.
 */
package unnamed;

public abstract class BaseTaskHolder extends BaseTask {
}
