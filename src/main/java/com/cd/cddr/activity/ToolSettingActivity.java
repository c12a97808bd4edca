/*
 * Shows ToolSettingFragment, created with false, inside activity_fragment's content container.
 */
package com.cd.cddr.activity;

import android.os.Bundle;

import com.cd.cddr.R;
import com.cd.cddr.fragment.ToolSettingFragment;
import com.garrilix.walk.base.BaseFragmentActivity;

/**
 * Hosts ToolSettingFragment in R.id.content; the page sets the status bar itself.
 */
public class ToolSettingActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        // A restored activity already has its fragment back, so it is added only on a fresh start.
        if (savedInstanceState == null) {
            loadFragment(ToolSettingFragment.newInstance(false), R.id.content);
        }
    }
}
