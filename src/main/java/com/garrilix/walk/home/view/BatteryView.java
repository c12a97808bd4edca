/*
 * A text view that shows one of three labels for a BatteryManager status code.
 */
package com.garrilix.walk.home.view;

import android.content.Context;
import android.os.BatteryManager;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.garrilix.walk.R;

/** The header's battery: charging, full or not charging. */
public class BatteryView extends AppCompatTextView {

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** status: BatteryManager.BATTERY_STATUS_*. */
    public void setBatteryStatus(int status) {
        // Only CHARGING and FULL have their own labels; every other code, such as DISCHARGING or
        // UNKNOWN, shows the not-charging text.
        setText(status == BatteryManager.BATTERY_STATUS_CHARGING ? R.string.battery_charging
                : status == BatteryManager.BATTERY_STATUS_FULL ? R.string.battery_full : R.string.battery_not_charging);
    }
}
