package com.garrilix.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.garrilix.common.bean.walk.BatteryChangeEvent;

import org.greenrobot.eventbus.EventBus;

/** Passes battery and power broadcasts on as BatteryChangeEvents; only battery changes carry a status. */
public class BatteryChangingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Power connect and disconnect broadcasts have no EXTRA_STATUS, so they post false with
        // status 0; subscribers check the flag first.
        EventBus.getDefault().post(new BatteryChangeEvent(intent.hasExtra(BatteryManager.EXTRA_STATUS),
                intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0)));
    }
}
