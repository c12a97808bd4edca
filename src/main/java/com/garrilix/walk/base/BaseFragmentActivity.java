package com.garrilix.walk.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Base of the activities that host one page: the status-bar hook and loading the page.
 */
public class BaseFragmentActivity extends AppCompatActivity {

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs in onPostCreate, after the subclass's onCreate has set its content view.
        initImmersionBar();
    }

    /** Sets the status bar for this activity. */
    public void initImmersionBar() {
    }

    /** Shows the fragment in the container, in place of the one that is there. */
    public void loadFragment(Fragment fragment, int containerId) {
        // Runs at once, so the fragment is attached when this returns; it throws if the state is
        // already saved.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitNow();
    }
}
