package com.cd.cddr.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cd.cddr.R;

/**
 * The guide shown over the usage-access settings page: which switch to turn on. A tap closes it.
 */
public class SettingGuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_guide);
        // Only the OK text closes the guide; it has no other action.
        findViewById(R.id.tv_guide_ok).setOnClickListener(v -> finish());
    }
}
