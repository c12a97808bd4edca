/*
 * Robolectric tests for the power mode page, its mode dialogs, the DIY boost page and the boost
 * scan. Permissions are faked through the shadowed app ops and granted permissions: usage access
 * lets the pages read app usage, and write settings lets the modes change brightness and the
 * screen-off timeout. Several tests click a view and then idle the looper so a dialog fragment is
 * committed before it is looked up. Results are read back from the system settings, stored
 * preferences and the queue of started activities.
 */
package com.cd.cddr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.app.usage.UsageStatsManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.cd.cddr.activity.ChargerDiyActivity;
import com.cd.cddr.activity.PhoneBoostActivity;
import com.cd.cddr.activity.ResultActivity;
import com.cd.cddr.activity.SettingGuideActivity;
import com.cd.cddr.activity.SwitchPowerModelActivity;
import com.cd.cddr.fragment.SleepModeDialogFragment;
import com.cd.cddr.fragment.SwitchPowerModelFragment;
import com.garrilix.common.utils.Config;
import com.garrilix.walk.dialog.DialogAskPermission;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowUsageStatsManager;

@RunWith(RobolectricTestRunner.class)
public class PowerModesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void allowUsageAccess() {
        // Allows the usage-stats op for this app's uid and package.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    private void allowWriteSettings() {
        // Both the permission and the app op are set, and the canWrite check in the first test
        // confirms that the pair is enough.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachModeIsSavedAndOpensItsPage() {
        allowUsageAccess();
        allowWriteSettings();
        assertTrue(Settings.System.canWrite(app));
        try (ActivityController<SwitchPowerModelActivity> c = Robolectric.buildActivity(SwitchPowerModelActivity.class).setup()) {
            FragmentActivity a = c.get();
            // The DIY card opens its own page and marks its checkbox selected.
            a.findViewById(R.id.cl_power_diy).performClick();
            assertEquals(ChargerDiyActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            assertTrue(a.findViewById(R.id.cb_select_diy).isSelected());

            int[] ids = {R.id.cl_power_smart, R.id.cl_power_super, R.id.cl_power_sleep};
            String[] names = {"智能省电模式", "超长待机模式", "睡眠模式"};
            for (int i = 0; i < ids.length; i++) {
                a.findViewById(ids[i]).performClick();
                idle();
                // Modes are stored as 2, 3 and 4 in card order, so i + 2 gives the expected value.
                assertEquals(i + 2, app.getSharedPreferences("app_prefs", 0).getInt("KEY_SET_BOOST_MODE", 0));
                // Each mode's dialog is added with SwitchPowerModelFragment's class name as its
                // tag.
                SleepModeDialogFragment dialog = (SleepModeDialogFragment) a.getSupportFragmentManager()
                        .findFragmentByTag(SwitchPowerModelFragment.class.getName());
                assertEquals(names[i], ((TextView) dialog.requireView().findViewById(R.id.tv_mode_name)).getText().toString());
                // dismissNow removes the dialog at once, so the next lookup by the same tag finds
                // the next mode's dialog.
                dialog.dismissNow();
            }
        }
    }

    @Test
    public void theSleepModeDialogAppliesItsSettings() throws Exception {
        allowUsageAccess();
        allowWriteSettings();
        try (ActivityController<SwitchPowerModelActivity> c = Robolectric.buildActivity(SwitchPowerModelActivity.class).setup()) {
            FragmentActivity a = c.get();
            a.findViewById(R.id.cl_power_super).performClick();
            idle();
            DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(SwitchPowerModelFragment.class.getName());
            // Applying this mode writes brightness 51 out of 255, which is 20%, and a screen-off
            // timeout of 15,000 ms, which is 15 s.
            dialog.requireView().findViewById(R.id.tv_mode_apply).performClick();
            assertEquals(51, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
            assertEquals(15000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
        }
    }

    @Test
    public void missingUsageAccessAsksAndOpensTheSettingsWithTheGuide() {
        allowWriteSettings();
        // MODE_IGNORED takes away usage access while write settings stays granted.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        try (ActivityController<SwitchPowerModelActivity> c = Robolectric.buildActivity(SwitchPowerModelActivity.class).setup()) {
            FragmentActivity a = c.get();
            a.findViewById(R.id.cl_power_smart).performClick();
            idle();
            // The permission dialog is found by its type among all fragments, not by a tag.
            DialogAskPermission ask = (DialogAskPermission) a.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof DialogAskPermission).findFirst().get();
            ask.requireView().findViewById(R.id.tv_action_1).performClick();
            // Two activities start in order, the guide first and then the usage access settings
            // screen, and each getNextStartedActivity call takes the next one.
            assertEquals(SettingGuideActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void theDiyBoostAppliesAndKeepsItsChoices() {
        allowWriteSettings();
        try (ActivityController<ChargerDiyActivity> c = Robolectric.buildActivity(ChargerDiyActivity.class).setup()) {
            ChargerDiyActivity a = c.get();
            // A fresh page starts with brightness at 50.
            assertEquals("50", ((TextView) a.findViewById(R.id.tv_light)).getText().toString());
            ((SwitchCompat) a.findViewById(R.id.sw_touch)).setChecked(true);
            ((SwitchCompat) a.findViewById(R.id.sw_sound)).setChecked(false);
            ((TextView) a.findViewById(R.id.tv_light)).setText("80");
            // Boost writes the choices and finishes the page.
            a.findViewById(R.id.tv_boost).performClick();
            assertTrue(a.isFinishing());
        }
        // Brightness 80% of 255 is 204, and the expected timeout of 300,000 ms is five minutes.
        assertEquals(204, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        assertEquals(300000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
        // A new page must restore the last choices, including the edited brightness.
        try (ActivityController<ChargerDiyActivity> c = Robolectric.buildActivity(ChargerDiyActivity.class).setup()) {
            ChargerDiyActivity a = c.get();
            assertTrue(((SwitchCompat) a.findViewById(R.id.sw_touch)).isChecked());
            assertFalse(((SwitchCompat) a.findViewById(R.id.sw_sound)).isChecked());
            assertEquals("80", ((TextView) a.findViewById(R.id.tv_light)).getText().toString());
        }
    }

    @Test
    public void theDiyBoostRunsOnAPhoneWithoutBluetooth() {
        allowWriteSettings();
        // Without Bluetooth support, the boost must still run through and finish.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        try (ActivityController<ChargerDiyActivity> c = Robolectric.buildActivity(ChargerDiyActivity.class).setup()) {
            c.get().findViewById(R.id.tv_boost).performClick();
            assertTrue(c.get().isFinishing());
        }
    }

    @Test
    public void theBoostScanRunsToItsResult() {
        // Installs another package so the scan has an entry to report.
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.music";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        shadowOf(app.getPackageManager()).installPackage(other);
        long now = System.currentTimeMillis();
        // Usage runs over the last hour and ends one minute ago, inside the daily interval.
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(other.packageName)
                        .setFirstTimeStamp(now - 3600_000).setLastTimeStamp(now - 60_000).setLastTimeUsed(now - 60_000).build());

        // Every function runs through the same page, which is chosen by the id extra.
        for (Config.FUNCTION function : Config.FUNCTION.values()) {
            Intent start = new Intent(app, PhoneBoostActivity.class).putExtra("function", function.id);
            try (ActivityController<PhoneBoostActivity> c = Robolectric.buildActivity(PhoneBoostActivity.class, start).setup()) {
                PhoneBoostActivity a = c.get();
                // Five seconds lets each scan finish and hand over to the result page.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                assertTrue(a.isFinishing());
                // Power saving uses its own scan view, and every other function shares the rocket
                // view.
                int scanView = function == Config.FUNCTION.POWER_SAVING ? R.id.power_scan : R.id.rocket_scan;
                assertTrue(((TextView) a.findViewById(scanView).findViewById(R.id.tv_content_done)).getText().toString()
                        .endsWith("com.example.music"));
                Intent result = shadowOf(a).getNextStartedActivity();
                assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
                assertEquals(function.id, result.getIntExtra(ResultActivity.EXTRA_FUNCTION, 0));
                // Only one activity may start per run.
                assertNull(shadowOf(a).getNextStartedActivity());
                if (function == Config.FUNCTION.POWER_SAVING) {
                    // For power saving, the scan's content text is also expected to stay visible.
                    assertEquals(View.VISIBLE, a.findViewById(scanView).findViewById(R.id.tv_content).getVisibility());
                }
            }
        }
    }
}
