/*
 * Robolectric tests of the home page's battery tab, run against a StubServer that is started for
 * today's date before each test and stopped after it. Each test launches HomeActivity through the
 * app's launch intent and switches to tab 1. The tests then check what broadcast battery readings
 * show, where each server tile leads, how the boost tile depends on usage access, and which server
 * page the explain icon opens.
 */
package com.cd.cddr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cd.cddr.activity.ChargePhoneInfoActivity;
import com.cd.cddr.activity.DeviceInfoDetailActivity;
import com.cd.cddr.activity.NetworkDetectionActivity;
import com.cd.cddr.activity.PhoneBoostActivity;
import com.cd.cddr.activity.SwitchPowerModelActivity;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity;
import com.garrilix.walk.dialog.DialogAskPermission;
import com.garrilix.walk.home.activity.HomeActivity;
import com.xiaojingling.health.TestSupport;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;
import unnamed.BatteryStateReceiver;
import unnamed.FontItem;

@RunWith(RobolectricTestRunner.class)
public class BatteryTabTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh server for each test, so no test sees another test's requests or state.
        server = TestSupport.startServer(LocalDate.now());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private ActivityController<HomeActivity> start() {
        // The launch intent gives HomeActivity the action and category that a launcher start
        // carries.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() drives the activity through create, start, resume and visible before the tab is
        // switched.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, launch).setup();
        c.get().showTab(1);
        return c;
    }

    private static String text(HomeActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Uses Robolectric's AppOpsManager shadow to set this app's usage-stats access, which the
     * boost tile checks before opening its page.
     */
    private void setUsageAccess(int mode) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    private static RecyclerView tiles(HomeActivity a) throws InterruptedException {
        RecyclerView tiles = a.findViewById(R.id.chargephone_bottom_info);
        // Waits for the server's seven tiles. A fixed 1080-pixel width with unlimited height then
        // lays out every tile, so findViewHolderForAdapterPosition returns a holder for each
        // position instead of null.
        TestSupport.idleUntil(() -> tiles.getAdapter().getItemCount() == 7);
        tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        tiles.layout(0, 0, 1080, tiles.getMeasuredHeight());
        return tiles;
    }

    @Test
    public void theBatteryTabShowsTheBatteryAndItsEstimates() {
        // Sent before the activity starts, and asserted right after launch. The grid's first three
        // values follow from this reading: 50 shows as 50%, 312 as 31℃ and 4150 as 4.2V.
        InfoPagesTest.sendBattery(app, 50, 312, 4150, BatteryManager.BATTERY_STATUS_DISCHARGING);
        try (ActivityController<HomeActivity> c = start()) {
            HomeActivity a = c.get();
            assertEquals("50", text(a, R.id.chargephone_electric_percentage));
            assertEquals("未充电", text(a, R.id.chargephone_tip));
            assertEquals("预计可使用10小时10分钟", text(a, R.id.chargephone_electric_surplus));
            assertEquals("预计充至100%:01小时15分钟", text(a, R.id.chargephone_hour_num));
            GridView grid = a.findViewById(R.id.chargephone_info);
            String[] values = {"50%", "31℃", "4.2V", "快"};
            for (int i = 0; i < values.length; i++) {
                assertEquals(values[i], ((FontItem) grid.getAdapter().getItem(i)).getValue());
            }

            // A charging reading sent after start. The tab updates in place: the tip changes, the
            // accelerate view shows and the remaining-use estimate is hidden.
            InfoPagesTest.sendBattery(app, 51, 312, 4150, BatteryManager.BATTERY_STATUS_CHARGING);
            assertEquals("充电中", text(a, R.id.chargephone_tip));
            assertEquals(View.VISIBLE, a.findViewById(R.id.chargephone_electric_accelerate).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.chargephone_electric_surplus).getVisibility());
            // Leaving the tab leaves only the home page's own battery receiver.
            a.showTab(4);
            assertEquals(1, shadowOf(app).getRegisteredReceivers().stream().filter(r -> r.broadcastReceiver instanceof BatteryStateReceiver).count());
        }
    }

    @Test
    public void eachServerTileOpensItsPage() throws Exception {
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        try (ActivityController<HomeActivity> c = start()) {
            HomeActivity a = c.get();
            RecyclerView tiles = tiles(a);
            // The expected page for each tile position; positions 5 and 6 both open
            // PhoneBoostActivity.
            Class<?>[] pages = {ChargePhoneInfoActivity.class, DeviceInfoDetailActivity.class, SwitchPowerModelActivity.class,
                    NetworkDetectionActivity.class, BaseReplaceFragmentActivity.class, PhoneBoostActivity.class, PhoneBoostActivity.class};
            for (int i = 0; i < pages.length; i++) {
                tiles.findViewHolderForAdapterPosition(i).itemView.performClick();
                // getNextStartedActivity removes the intent it returns, so each check sees only
                // the intent from this click.
                Intent opened = shadowOf(a).getNextStartedActivity();
                assertEquals(pages[i].getName(), opened.getComponent().getClassName());
            }
        }
    }

    @Test
    public void boostAsksForUsageAccessFirst() throws Exception {
        // Usage access is denied, so the boost tile must ask for permission instead of starting
        // its page.
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        try (ActivityController<HomeActivity> c = start()) {
            HomeActivity a = c.get();
            tiles(a).findViewHolderForAdapterPosition(5).itemView.performClick();
            // The dialog is committed asynchronously; idling the main looper lets it attach before
            // the check.
            shadowOf(Looper.getMainLooper()).idle();
            // The tab's fragment is tagged "tab1", and the dialog is held by that fragment's child
            // fragment manager.
            Fragment tab = a.getSupportFragmentManager().findFragmentByTag("tab1");
            assertTrue(tab.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogAskPermission));
            assertEquals(null, shadowOf(a).getNextStartedActivity());
        }
    }

    @Test
    public void theExplainIconOpensTheServersPage() throws Exception {
        try (ActivityController<HomeActivity> c = start()) {
            HomeActivity a = c.get();
            // Called only to wait for the server's tiles, so the tab's server data has arrived
            // before the icon is clicked.
            tiles(a);
            a.findViewById(R.id.chargephone_top_explain).performClick();
            Intent web = shadowOf(a).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            // The page address is built from the stub server's base URL and passed in the "Url"
            // extra.
            assertEquals(server.url() + "files/dcbh.html", web.getStringExtra("Url"));
        }
    }
}
