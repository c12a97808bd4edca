package unnamed;

/** The home page's ads; the reward videos and the interstitial are played by the ad stand-ins. */
public class AdPresenter extends LifecycleModel {

    /**
     * Holds nothing; the presenter is not kept.
     */
    public AdPresenter(HomePresenter presenter) {
    }
}
