/*
 * Shows ChargePhoneInfoFragment as the whole screen, inside activity_fragment's content container.
 */
package com.cd.cddr.activity;

import android.os.Bundle;

import com.cd.cddr.R;
import com.cd.cddr.fragment.ChargePhoneInfoFragment;
import com.garrilix.walk.base.BaseFragmentActivity;

/**
 * Hosts ChargePhoneInfoFragment in R.id.content; the page sets the status bar itself.
 */
public class ChargePhoneInfoActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        // After recreation the fragment manager restores the fragment already added, so it is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            loadFragment(new ChargePhoneInfoFragment(), R.id.content);
        }
    }
}
