package unnamed;

/**
 * A change of the battery's charging state, posted on EventBus by BatteryStateReceiver.
 */
public class BatteryChangeEvent2 {

    public static final int STATE_CHARGING = 1;
    public static final int STATE_FULL = 2;
    public static final int STATE_NOT_CHARGING = 3;

    private final int state;

    public BatteryChangeEvent2(int state) {
        this.state = state;
    }

    /** {@link #STATE_CHARGING}, {@link #STATE_FULL} or {@link #STATE_NOT_CHARGING}. */
    public int getState() {
        return state;
    }

    public boolean isCharging() {
        // A full battery still counts as charging.
        return state == STATE_CHARGING || state == STATE_FULL;
    }

    public boolean isValid() {
        // False for any state outside 1 to 3, such as 0.
        return state >= STATE_CHARGING && state <= STATE_NOT_CHARGING;
    }
}
