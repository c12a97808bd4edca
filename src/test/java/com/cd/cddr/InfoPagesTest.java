/*
 * Robolectric tests for the battery info page and the device info page. sendBattery posts a sticky
 * battery broadcast and drains the main looper, so the battery page gets the last values when it
 * registers and reacts to later ones while it is open. The interstitial tests count ad-shown log
 * lines while they toggle the static ad switch and a stored preference. The @After method turns
 * that switch off so it cannot leak into later tests. The device page test fakes storage stats and
 * advances the looper clock before it opens the page.
 */
package com.cd.cddr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import com.cd.cddr.activity.ChargePhoneInfoActivity;
import com.cd.cddr.activity.DeviceInfoDetailActivity;
import com.garrilix.common.model.AdSwitchConfig;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void switchOff() {
        AdSwitchConfig.appConfig.setCpggSwitch(false);
    }

    static void sendBattery(Context context, int level, int temperature, int voltage, int status) {
        // EXTRA_SCALE is fixed at 100 so the level reads as a percentage. Temperature is in tenths
        // of a degree and voltage in millivolts, as the assertions below expect: 312 gives 31.2℃
        // and 4200 gives 4.2V.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, voltage)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
                .putExtra(BatteryManager.EXTRA_STATUS, status);
        // Because the broadcast is sticky, a receiver registered later is handed this intent at
        // once; idling delivers it to receivers that are already registered.
        context.sendStickyBroadcast(battery);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void batteryInfoFollowsTheBatteryBroadcasts() {
        // Sent before the page opens, so the first values reach the page through the sticky
        // intent.
        sendBattery(app, 80, 312, 4200, BatteryManager.BATTERY_STATUS_DISCHARGING);
        try (ActivityController<ChargePhoneInfoActivity> c = Robolectric.buildActivity(ChargePhoneInfoActivity.class).setup()) {
            Activity a = c.get();
            assertEquals("80%", text(a, R.id.chargephone_info_percentage));
            assertEquals("31.2℃", text(a, R.id.chargephoneinfo_temperature));
            assertEquals("4.2V", text(a, R.id.chargephoneinfo_Voltage));
            assertEquals("Li-ion", text(a, R.id.weight_play_add_myheight_str));
            assertEquals("停止充电", text(a, R.id.chargephoneinfo_state));

            // These broadcasts reach the open page; only the status label is checked, flipping
            // between charging and discharging.
            sendBattery(app, 81, 315, 4300, BatteryManager.BATTERY_STATUS_CHARGING);
            assertEquals("充电中", text(a, R.id.chargephoneinfo_state));
            sendBattery(app, 81, 315, 4300, BatteryManager.BATTERY_STATUS_DISCHARGING);
            assertEquals("停止充电", text(a, R.id.chargephoneinfo_state));
        }
        // Closing the controller destroys the activity, and afterwards no receiver may still be
        // registered.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
    }

    private int interstitialsShown() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("InterstitialAdManager");
        // Counts lines with this exact message across the whole test's log, so the total only
        // grows from one open to the next.
        return (int) logs.stream().filter(l -> l.msg.equals("shown 1015")).count();
    }

    private void openBatteryInfo() {
        // Runs the full lifecycle through destroy in one call; each open is one chance for the ad
        // to show.
        Robolectric.buildActivity(ChargePhoneInfoActivity.class).setup().close();
    }

    private void allowMainActivityAds() {
        // The test expects the ad only once this preference holds 2.
        app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putInt("KEY_TO_MAIN_ACTIVITY", 2).commit();
    }

    @Test
    public void theInterstitialShowsOnceADayWhenSwitchedOn() {
        AdSwitchConfig.appConfig.setCpggSwitch(true);
        openBatteryInfo();
        assertEquals("KEY_TO_MAIN_ACTIVITY unset", 0, interstitialsShown());

        allowMainActivityAds();
        openBatteryInfo();
        assertEquals(1, interstitialsShown());
        // A second open on the same day must not add another show.
        openBatteryInfo();
        assertEquals("once a day", 1, interstitialsShown());
    }

    @Test
    public void theInterstitialStaysOffWithItsSwitch() {
        // The preference is set but the switch is left off, so nothing may show.
        allowMainActivityAds();
        openBatteryInfo();
        assertEquals(0, interstitialsShown());
    }

    @Test
    public void deviceInfoFormatsUptimeAndStorage() {
        String storage = Environment.getExternalStorageDirectory().getAbsolutePath();
        // With the shadow's 4096-byte blocks, 262144 blocks make 1 GiB, giving 64 GiB total with
        // 16 GiB free and available, shown as 16GB/64GB.
        ShadowStatFs.registerStats(storage, 64 * 262144, 16 * 262144, 16 * 262144);
        // Advances uptime by 90061 s = 86400 + 3600 + 60 + 1, so the page shows 1 day, 1 hour and
        // 1 minute, with the seconds dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(90061000));
        try (ActivityController<DeviceInfoDetailActivity> c = Robolectric.buildActivity(DeviceInfoDetailActivity.class).setup()) {
            Activity a = c.get();
            assertEquals("16GB可用/64GB", text(a, R.id.textView3));
            assertEquals("1天1小时1分钟", text(a, R.id.textView6));
            // Screen size depends on the emulated display, so only the width X height shape is
            // checked.
            assertTrue(text(a, R.id.textView4).matches("\\d+X\\d+"));
        }
    }
}
