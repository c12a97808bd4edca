package unnamed;

/** An interstitial ad's course. */
public interface RewardAdListener {
    /**
     * One call per step of a single ad's showing.
     */
    void onAdShow();

    void onAdClose();

    void onAdSkip();
}
