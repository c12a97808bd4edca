/*
 * Maps each broadcast it receives to one of BatteryChangeEvent2's three states and posts it on the
 * default EventBus.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns the battery and power broadcasts into BatteryChangeEvent2 on EventBus.
 */
public class BatteryStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int state;
        // Power connected counts as charging without reading the battery status, so a full battery
        // that is plugged in is posted as STATE_CHARGING.
        if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
            state = BatteryChangeEvent2.STATE_CHARGING;
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {
            state = BatteryChangeEvent2.STATE_NOT_CHARGING;
        } else {
            // Any other action is read through EXTRA_STATUS. A missing extra gives -1, which, like
            // discharging or unknown, ends as STATE_NOT_CHARGING.
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            state = status == BatteryManager.BATTERY_STATUS_CHARGING ? BatteryChangeEvent2.STATE_CHARGING
                    : status == BatteryManager.BATTERY_STATUS_FULL ? BatteryChangeEvent2.STATE_FULL
                    : BatteryChangeEvent2.STATE_NOT_CHARGING;
        }
        EventBus.getDefault().post(new BatteryChangeEvent2(state));
    }
}
