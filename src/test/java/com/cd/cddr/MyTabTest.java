/*
 * Robolectric tests for the home screen's user tab, the tool settings page, the floating speed
 * ball and the mobile data plan page. A stub server is started before each test and stopped after
 * it, and the web link is expected to point at that server. MonthOfMobileData stands in for
 * NetworkStatsManager across the whole class and reports a fixed amount of mobile traffic, which
 * the data plan test divides by the plan it enters. Helpers wait for rows that fill in
 * asynchronously, and they lay out the RecyclerView before its rows are clicked.
 */
package com.cd.cddr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.IInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cd.cddr.activity.ChargePhoneInfoActivity;
import com.cd.cddr.activity.DeviceInfoDetailActivity;
import com.cd.cddr.activity.FloatingBallSettingActivity;
import com.cd.cddr.activity.SetMobileFlowActivity;
import com.cd.cddr.activity.ToolSettingActivity;
import com.cd.cddr.service.PollingService;
import com.cd.cddr.view.FlowWaveProgressView;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.home.activity.DispatchActivity;
import com.garrilix.walk.home.activity.HomeActivity;
import com.garrilix.walk.home.activity.UserSettingActivity;
import com.garrilix.walk.widget.BarView;
import com.xiaojingling.health.TestSupport;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.util.ReflectionHelpers;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MyTabTest.MonthOfMobileData.class)
public class MyTabTest {

    /** The system's network statistics: 300 MB of mobile data, none over Wi-Fi. */
    @Implements(NetworkStatsManager.class)
    public static class MonthOfMobileData {
        /**
         * Sets only the received bytes on a fresh Bucket, and every other field keeps its default.
         * The subscriber and time range are ignored.
         */
        @Implementation
        protected NetworkStats.Bucket querySummaryForDevice(int networkType, String subscriberId, long start, long end) {
            NetworkStats.Bucket bucket = ReflectionHelpers.callConstructor(NetworkStats.Bucket.class);
            // 300L << 20 is 300 × 1,048,576 = 314,572,800 bytes, which the data plan page shows as
            // 300MB; any non-mobile type reports 0.
            ReflectionHelpers.setField(bucket, "mRxBytes", networkType == ConnectivityManager.TYPE_MOBILE ? 300L << 20 : 0L);
            return bucket;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void start() throws Exception {
        // A fresh server is started for each test with today's date.
        server = TestSupport.startServer(LocalDate.now());
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        // RecyclerView binds view holders only during layout, and this pass is 1080 wide and up to
        // 4000 tall. Without a layout, findViewHolderForAdapterPosition returns null and the next
        // line throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private ActivityController<HomeActivity> myTab() throws InterruptedException {
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        // The test works on tab index 4. Its link list fills asynchronously, so the helper waits
        // for all six entries before it returns.
        c.get().showTab(4);
        RecyclerView links = c.get().findViewById(R.id.tool_user_RecycerView);
        TestSupport.idleUntil(() -> links.getAdapter().getItemCount() == 6);
        return c;
    }

    @Test
    public void theMyTabShowsTheUserAndRoutesEachLink() throws Exception {
        try (ActivityController<HomeActivity> c = myTab()) {
            HomeActivity a = c.get();
            // The displayed name is a fixed prefix plus the stored user id, which is read back
            // instead of assumed.
            String uid = app.getSharedPreferences("app_prefs", 0).getString("KEY_USER_ID", "");
            assertEquals("电池用户" + uid, ((TextView) a.findViewById(R.id.user_name)).getText().toString());
            assertEquals("1", ((TextView) a.findViewById(R.id.tool_user_h_day)).getText().toString());
            GridView grid = a.findViewById(R.id.toolUser_Gridinfo);
            assertEquals(3, grid.getAdapter().getCount());
            // Position 2 of the three grid cells opens the battery info page. getView with a null
            // convertView builds a fresh cell to click.
            grid.getAdapter().getView(2, null, grid).performClick();
            assertEquals(ChargePhoneInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

            RecyclerView links = a.findViewById(R.id.tool_user_RecycerView);
            // The order must match the adapter positions 0 to 5 that are clicked below.
            Class<?>[] pages = {FloatingBallSettingActivity.class, SetMobileFlowActivity.class, ToolSettingActivity.class,
                    UserSettingActivity.class, DispatchActivity.class, WebViewActivity.class};
            Intent[] opened = new Intent[pages.length];
            for (int i = 0; i < pages.length; i++) {
                row(links, i).performClick();
                // getNextStartedActivity removes the intent it returns, so reading it right after
                // each click pairs each intent with its row.
                opened[i] = shadowOf(a).getNextStartedActivity();
                assertEquals(pages[i].getName(), opened[i].getComponent().getClassName());
            }
            // Only the user settings link at index 3 is checked for the isTool flag, and only the
            // web link at index 5 for its URL.
            assertTrue(opened[3].getBooleanExtra("isTool", false));
            assertEquals(server.url() + "files/agreement.html", opened[5].getStringExtra("Url"));
            // DispatchActivity is started with the exact intent the fifth link produced, and it is
            // expected to pass straight on to the device info page.
            try (ActivityController<DispatchActivity> d = Robolectric.buildActivity(DispatchActivity.class, opened[4]).setup()) {
                assertEquals(DeviceInfoDetailActivity.class.getName(), shadowOf(d.get()).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    private ActivityController<ToolSettingActivity> settings() throws InterruptedException {
        ActivityController<ToolSettingActivity> c = Robolectric.buildActivity(ToolSettingActivity.class).setup();
        ViewGroup rows = c.get().findViewById(R.id.taskLay);
        // Rows are added after setup, so the helper waits until at least one exists.
        TestSupport.idleUntil(() -> rows.getChildCount() > 0);
        return c;
    }

    private static BarView rowOf(ViewGroup rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            BarView row = (BarView) rows.getChildAt(i);
            // Rows are matched by the text of their first child; a label that is not found fails
            // the test with its name.
            if (((TextView) row.getChildAt(0)).getText().toString().equals(text)) return row;
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void theSettingsPageBuildsItsRowsAndOffersTheUpdate() throws Exception {
        try (ActivityController<ToolSettingActivity> c = settings()) {
            ViewGroup rows = c.get().findViewById(R.id.taskLay);
            assertEquals(6, rows.getChildCount());
            assertEquals("账号管理", ((TextView) ((BarView) rows.getChildAt(5)).getChildAt(0)).getText().toString());
            assertEquals(View.VISIBLE, c.get().findViewById(R.id.notificationLay).getVisibility());
            CompoundButton push = c.get().findViewById(R.id.notificationSwitch);
            // Push starts on. Reading the preference back with a default of true shows that
            // unchecking really stored false.
            assertTrue(push.isChecked());
            push.setChecked(false);
            assertFalse(app.getSharedPreferences("app_prefs", 0).getBoolean("KEY_SHOW_PUSH_MSG", true));

            BarView update = rowOf(rows, "检查更新");
            // With the app's own version, the row advertises V1.1.0, and a click opens a dialog
            // with the release notes once the check finishes.
            assertEquals("V1.1.0可更新", update.getRightTextView().getText().toString());
            update.performClick();
            TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("修复已知问题，优化耗电统计", shadowOf(dialog).getMessage().toString());
        }
        // Raising the installed versionName to 2.0 means V1.1.0 is no longer newer. The row then
        // hides its label, and a click only shows a no-new-version toast.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.0";
        try (ActivityController<ToolSettingActivity> c = settings()) {
            BarView update = rowOf(c.get().findViewById(R.id.taskLay), "检查更新");
            assertEquals(View.GONE, update.getRightTextView().getVisibility());
            update.performClick();
            assertEquals("没有新版本", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void theFloatingBallShowsTheSpeedsOfEachTick() {
        // Overlay permission and SP_BG are both set before the switch is turned on.
        ShadowSettings.setCanDrawOverlays(true);
        unnamed.AppPrefs.putBoolean("SP_BG", true);
        try (ActivityController<FloatingBallSettingActivity> c = Robolectric.buildActivity(FloatingBallSettingActivity.class).setup()) {
            ((CompoundButton) c.get().findViewById(R.id.sw_floating_ball)).setChecked(true);
            // Checking the switch binds exactly one service connection.
            assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        }
        // Stored before the service runs so the last assertion can show that destroy leaves it
        // unchanged.
        unnamed.AppPrefs.putDouble("KEY_FLOW_REWARD_GOLD", 12.5);
        ShadowTrafficStats.setTotalRxBytes(0);
        ShadowTrafficStats.setTotalTxBytes(0);
        ServiceController<PollingService> service = Robolectric.buildService(PollingService.class).create();
        // The first tick records the zero counters as the baseline.
        idle();
        // Over the next 3 seconds, 15,360 bytes received works out to 5 KiB per second and
        // 6,291,456 bytes sent to 2 MiB per second.
        ShadowTrafficStats.setTotalRxBytes(3 * 5 * 1024);
        ShadowTrafficStats.setTotalTxBytes(3 * 2 * 1024 * 1024);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The ball view is a private field of the singleton, so it is read by reflection.
        View ball = ReflectionHelpers.getField(unnamed.FloatingBallState.getInstance(), "smallWindow");
        assertEquals("2M/s", ((TextView) ball.findViewById(R.id.tv_net_up)).getText().toString());
        assertEquals("5K/s", ((TextView) ball.findViewById(R.id.tv_net_down)).getText().toString());
        assertEquals(View.VISIBLE, ball.getVisibility());
        // The background is compared by the resource id it was created from.
        assertEquals(R.drawable.trans_bg, shadowOf(ball.getBackground()).getCreatedFromResId());
        service.destroy();
        assertEquals(12.5, unnamed.AppPrefs.getDouble("KEY_FLOW_REWARD_GOLD", 0), 0);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theDataPlanPageShowsTheShareUsed() throws Exception {
        Class<IInterface> statsService = (Class<IInterface>) Class.forName("android.net.INetworkStatsService");
        // Class.forName is used because the stats interface is hidden. The null-proxy binder lets
        // the lookup of NETWORK_STATS_SERVICE succeed, while the summary query itself is answered
        // by MonthOfMobileData.
        ShadowServiceManager.addBinderService(Context.NETWORK_STATS_SERVICE, statsService, ReflectionHelpers.createNullProxy(statsService));
        try (ActivityController<SetMobileFlowActivity> c = Robolectric.buildActivity(SetMobileFlowActivity.class).setup()) {
            SetMobileFlowActivity a = c.get();
            ((TextView) a.findViewById(R.id.et_flow_plan)).setText("1000");
            a.findViewById(R.id.tv_flow_save).performClick();
            // 300MB used of a 1000MB plan is 300 / 1000 = 30%, shown both in the text and as the
            // wave's progress.
            assertEquals("本月已用300MB，共1000MB（30%）", ((TextView) a.findViewById(R.id.tv_flow_used)).getText().toString());
            assertEquals(30, ((FlowWaveProgressView) a.findViewById(R.id.flow_wave)).getProgress());
        }
    }
}
