// Stand-in for the ad SDK's activity state (ads are not rebuilt): the state code of the page in front,
// 111 while an ad's wrong-click page is; with no ad SDK, always 0.
package unnamed;

public class ActivityState {

    /**
     * Callers comparing the state against 111 never match here.
     */
    public static int getState() {
        return 0;
    }
}
