/*
 * Hosts the top-level pages under a tab bar built from TAB_PAGES and the names array, and swaps
 * them through showTab, which tells BaseFragment pages when they leave and appear. A battery
 * receiver is registered in onCreate and unregistered in onDestroy, and the static isReady is true
 * between the two. Once the ad-switch config loads, a user who is not logged in and has not been
 * sent to login before is moved to LoginActivity.
 */
package com.garrilix.walk.home.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.cd.cddr.fragment.BatteryChargingVoiceFragment;
import com.cd.cddr.fragment.ChargePhoneFragment;
import com.cd.cddr.fragment.ToolMusicListFragment;
import com.cd.cddr.fragment.ToolUserFragment2;
import com.garrilix.common.model.AdSwitchConfig;
import com.garrilix.common.utils.LoginUtils;
import com.garrilix.walk.R;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.home.fragment.BatteryChangeFragment;

import unnamed.AppPrefs;
import unnamed.BatteryStateReceiver;

/**
 * The start: a tab bar over the page container, one tab for each top-level page. It loads the
 * app's config.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Set at the end of onCreate and cleared in onDestroy.
     */
    public static boolean isReady;
    public static int sourceFlag;
    public static int refreshFlag;

    /** The pages of the tabs, in the order of R.array.home_tab_names. */
    private static final Class<?>[] TAB_PAGES = {
            BatteryChangeFragment.class, ChargePhoneFragment.class, BatteryChargingVoiceFragment.class,
            ToolMusicListFragment.class, ToolUserFragment2.class};

    private LinearLayout tabBar;
    /** Battery and power broadcasts for every tab, while the tabs are up. */
    private final BatteryStateReceiver batteryReceiver = new BatteryStateReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current battery state right
        // after registering, plus plug and unplug events.
        IntentFilter battery = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        battery.addAction(Intent.ACTION_POWER_CONNECTED);
        battery.addAction(Intent.ACTION_POWER_DISCONNECTED);
        registerReceiver(batteryReceiver, battery);
        tabBar = findViewById(R.id.home_tabs);
        // names must have at least as many entries as TAB_PAGES, or names[i] throws.
        String[] names = getResources().getStringArray(R.array.home_tab_names);
        for (int i = 0; i < TAB_PAGES.length; i++) {
            final int index = i;
            TextView tab = new TextView(this);
            tab.setText(names[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> showTab(index));
            // Zero width with weight 1 gives every tab an equal share of the bar.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        // On a recreate, the fragment manager restores the page that was shown, so the first tab
        // is forced only when there is no saved state.
        if (savedInstanceState == null && TAB_PAGES.length > 0) {
            showTab(0);
        }
        isReady = true;
        // With the config in, a signed-out user who has not seen the login page yet gets it; it comes back here.
        AdSwitchConfig.load(() -> {
            // The callback can arrive after the activity is gone; isDestroyed keeps it from
            // starting login from a destroyed activity.
            if (!isDestroyed() && !LoginUtils.isLoggedIn() && !AppPrefs.getBoolean("KEY_IS_JUMP_LOGIN_PAGE", false)) {
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void showTab(int index) {
        // The page that is leaving is told it is hidden before it is replaced.
        Fragment left = getSupportFragmentManager().findFragmentById(R.id.home_container);
        if (left instanceof BaseFragment) ((BaseFragment) left).setPageVisible(false);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.home_container, (Class<? extends Fragment>) TAB_PAGES[index], null, "tab" + index)
                .commitNow();
        // commitNow applies the replace at once, so this lookup returns the new page rather than
        // the old one.
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.home_container);
        if (shown instanceof BaseFragment) ((BaseFragment) shown).setPageVisible(true);
        // Recolours every tab so that only the chosen one is highlighted. index must be 0 to 4,
        // the range of TAB_PAGES.
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            ((TextView) tabBar.getChildAt(i)).setTextColor(getResources().getColor(
                    i == index ? R.color.tab_selected : R.color.tab_normal, getTheme()));
        }
    }

    @Override
    protected void onDestroy() {
        isReady = false;
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }
}
