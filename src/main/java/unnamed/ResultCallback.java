/*
 * Single-method callback that receives an operation's outcome wrapped in Result.
 */
package unnamed;

public interface ResultCallback<T> {
    void onResult(Result<T> result);
}
