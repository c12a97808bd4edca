/*
 * Stores a monthly mobile-data plan in megabytes and shows how much of it has been used since the
 * month began. The plan is read from AppPrefs when the screen opens and written when the user
 * saves. showUse then queries mobile bytes from the month's start to now and fills both the wave
 * and the text. It runs once at creation and again after every save.
 */
package com.cd.cddr.activity;

import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cd.cddr.R;
import com.cd.cddr.view.FlowWaveProgressView;
import com.garrilix.common.utils.TrafficQueryHelper;

import unnamed.AppPrefs;

/**
 * The data plan: the monthly mobile-data allowance the user sets, and the share of it used this
 * month.
 */
public class SetMobileFlowActivity extends AppCompatActivity {

    private static final String KEY = "KEY_MOBILE_FLOW_PLAN_MB";

    private TextView usedText;
    private FlowWaveProgressView wave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_mobile_flow);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(R.string.flow_plan);
        findViewById(R.id.im_back_toolbar).setOnClickListener(v -> finish());
        usedText = findViewById(R.id.tv_flow_used);
        wave = findViewById(R.id.flow_wave);
        EditText plan = findViewById(R.id.et_flow_plan);
        // 0 means no plan is set, so only a positive value fills the field.
        int planMb = AppPrefs.getInt(KEY, 0);
        if (planMb > 0) {
            plan.setText(String.valueOf(planMb));
        }
        findViewById(R.id.tv_flow_save).setOnClickListener(v -> {
            String text = plan.getText().toString().trim();
            // An empty field stores 0, which clears the plan.
            AppPrefs.putInt(KEY, TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text));
            showUse();
        });
        showUse();
    }

    private void showUse() {
        TrafficQueryHelper traffic = new TrafficQueryHelper((NetworkStatsManager) getSystemService(Context.NETWORK_STATS_SERVICE));
        // Converts bytes to whole megabytes by integer division. For example, 5,000,000 bytes
        // gives 4.
        long usedMb = traffic.getMobileBytes(this, TrafficQueryHelper.getMonthStartTime(), System.currentTimeMillis()) / (1024 * 1024);
        int planMb = AppPrefs.getInt(KEY, 0);
        // Gives the share of the plan used, capped at 100. Because usedMb is a long, the
        // multiplication is done in long. For example, 1500 MB used of a 1000 MB plan gives 150,
        // capped to 100; with no plan the share stays 0.
        int percent = planMb > 0 ? (int) Math.min(100, usedMb * 100 / planMb) : 0;
        wave.setMax(100);
        wave.setProgress(percent);
        // With a plan, flow_used gets used, plan and percent; without one, flow_no_plan gets only
        // the amount used.
        usedText.setText(planMb > 0 ? getString(R.string.flow_used, usedMb, planMb, percent) : getString(R.string.flow_no_plan, usedMb));
    }
}
