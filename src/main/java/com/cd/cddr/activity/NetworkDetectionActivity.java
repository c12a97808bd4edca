package com.cd.cddr.activity;

import android.os.Bundle;

import com.cd.cddr.R;
import com.cd.cddr.fragment.NetworkDetectionFragment;
import com.garrilix.walk.base.BaseFragmentActivity;

/**
 * Hosts NetworkDetectionFragment in R.id.content; the page sets the status bar itself.
 */
public class NetworkDetectionActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        // On recreation the fragment manager restores the fragment. Loading it again would add a
        // second copy.
        if (savedInstanceState == null) {
            loadFragment(new NetworkDetectionFragment(), R.id.content);
        }
    }
}
