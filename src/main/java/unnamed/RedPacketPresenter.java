package unnamed;

/** The header's red packets; their claims go through WalkModel. */
public class RedPacketPresenter extends LifecycleModel {

    /**
     * The presenter is not kept; every lifecycle step uses LifecycleModel's empty defaults.
     */
    public RedPacketPresenter(HomePresenter presenter) {
    }
}
