/*
 * Plays a scan animation over the apps used in the past day, then opens ResultActivity for the
 * chosen function. onCreate reads the function id and collects the apps; if there are none it goes
 * straight to the result. Otherwise the CPU scan runs first, and scan then hands the list to the
 * power scan for POWER_SAVING or the rocket scan for every other function. Each scan calls
 * openResult when it completes, and openResult records the run and finishes this screen.
 */
package com.cd.cddr.activity;

import android.app.Activity;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cd.cddr.R;
import com.cd.cddr.view.CpuScanView;
import com.cd.cddr.view.PowerScanView;
import com.cd.cddr.view.RocketScanView;
import com.garrilix.common.bean.TaskInfo;
import com.garrilix.common.utils.BatteryUtils;
import com.garrilix.common.utils.Config;
import com.garrilix.common.utils.FunctionUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Runs a tool function's scan over the apps in use (cooling for POWER_SAVING, the rocket for
 * PHONE_BOOST), then opens its ResultActivity.
 */
public class PhoneBoostActivity extends AppCompatActivity {

    private static final String EXTRA_FUNCTION = "function";
    /**
     * Passed with the app list to startScan in both scan branches.
     */
    private static final long MILLIS_PER_APP = 300;

    private Config.FUNCTION function;

    /**
     * Sends the function as its int id, which onCreate turns back into the enum with
     * Config.FUNCTION.of.
     */
    public static void start(Activity activity, Config.FUNCTION function) {
        activity.startActivity(new Intent(activity, PhoneBoostActivity.class).putExtra(EXTRA_FUNCTION, function.id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_boost);
        // A missing extra falls back to PHONE_BOOST.
        function = Config.FUNCTION.of(getIntent().getIntExtra(EXTRA_FUNCTION, Config.FUNCTION.PHONE_BOOST.id));
        List<TaskInfo> apps = appsInUse();
        // With nothing to scan, all animations are skipped.
        if (apps.isEmpty()) {
            openResult();
            return;
        }
        CpuScanView cpuScan = findViewById(R.id.cpu_scan);
        cpuScan.showScanning();
        // The CPU scan starts playing 2000 ms after it is shown. Its completion callback fades it
        // out and starts the function's own scan.
        new Handler(Looper.getMainLooper()).postDelayed(() -> cpuScan.playScan(() -> {
            cpuScan.fadeOut();
            scan(apps);
        }), 2000);
    }

    private void scan(List<TaskInfo> apps) {
        if (function == Config.FUNCTION.POWER_SAVING) {
            PowerScanView powerScan = findViewById(R.id.power_scan);
            powerScan.setVisibility(View.VISIBLE);
            powerScan.showScanning();
            // The battery reading is divided by 10.0 and formatted to one decimal with a US
            // locale, so the separator is always a dot. For example, 352 is shown as "35.2".
            powerScan.setPresent(String.format(Locale.US, "%.1f", BatteryUtils.getTemperature(this) / 10.0));
            powerScan.showTemperature();
            powerScan.startScan(apps, MILLIS_PER_APP, () -> {
                powerScan.showScanComplete();
                openResult();
            });
        } else {
            RocketScanView rocketScan = findViewById(R.id.rocket_scan);
            rocketScan.setVisibility(View.VISIBLE);
            rocketScan.showRocketScanning();
            // The rocket shows the number of apps, for example "12".
            rocketScan.setPresent(String.valueOf(apps.size()));
            rocketScan.startScan(apps, MILLIS_PER_APP, () -> {
                rocketScan.showFinish();
                openResult();
            });
        }
    }

    private void openResult() {
        // Records the run before leaving, on both the empty-list and the finished-scan paths.
        FunctionUtils.markRun(function);
        startActivity(new Intent(this, ResultActivity.class).putExtra(ResultActivity.EXTRA_FUNCTION, function.id));
        // Finishing removes the scan screen, so Back from the result does not return to it.
        finish();
    }

    /** The other apps used in the last day, from the usage stats. */
    private List<TaskInfo> appsInUse() {
        UsageStatsManager usage = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        Set<String> packages = new LinkedHashSet<>();
        // Covers the 24 hours before now. A package can appear in several daily entries, and the
        // LinkedHashSet keeps each one once, in first-seen order.
        for (UsageStats stats : usage.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 24 * 3600 * 1000L, now)) {
            // This app is left out of its own scan.
            if (!stats.getPackageName().equals(getPackageName())) {
                packages.add(stats.getPackageName());
            }
        }
        PackageManager pm = getPackageManager();
        List<TaskInfo> apps = new ArrayList<>();
        for (String name : packages) {
            try {
                ApplicationInfo info = pm.getApplicationInfo(name, 0);
                // Each app is shown by the label the package manager gives it.
                apps.add(new TaskInfo(pm.getApplicationLabel(info).toString(), info));
            } catch (PackageManager.NameNotFoundException ignored) {
                // uninstalled since it was used
            }
        }
        return apps;
    }
}
