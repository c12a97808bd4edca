/*
 * Exercises the reward home page through HomePage's signed-in server. The tests cover the header's
 * user id, gold and task slots, the empty view after a failed load and its retry, and red packet
 * and video rewards with their cooldowns. They also cover the charge reward's daily cap and the
 * battery status after a pause and resume. Gold is checked both on the stub server and in the
 * header, and the header is laid out again on each poll so its children show the latest data.
 */
package com.garrilix.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrilix.walk.home.activity.HomeActivity;
import com.garrilix.walk.widget.PullRefreshLayout;
import com.xiaojingling.health.TestSupport;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The reward home page, the launcher's first tab, for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends HomePage {

    @Test
    public void theTabShowsTheUserAndTheTasks() throws Exception {
        try (ActivityController<HomeActivity> c = start()) {
            HomeActivity a = c.get();
            RecyclerView list = loaded(a);
            // Child 0 is the header, with the user id, the gold and the top-left task slot; child
            // 1 starts the daily tasks.
            View header = list.getChildAt(0);
            assertEquals("ID:" + uid, text(header, R.id.uid));
            assertEquals("0", text(header, R.id.userGoldTv));
            assertEquals("手气红包", text(header, R.id.task_name_left_top));
            assertEquals("日常任务", text(list.getChildAt(1), R.id.textTv));
        }
    }

    /** A pull down the list: the refresh layout, once pulled, tells its listener (SwipeRefreshLayout's mListener). */
    private static void pull(PullRefreshLayout layout) throws ReflectiveOperationException {
        // setRefreshing(true) below puts the layout in the refreshing state before the listener
        // runs, so the test can wait for the reload to clear it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void aFailedLoadShowsTheEmptyViewAndATapRetries() throws Exception {
        // Port 1 on the loopback address takes no connections, so the first load fails and the
        // empty view shows.
        TestSupport.pointAppAt("http://127.0.0.1:1/");
        try (ActivityController<HomeActivity> c = start()) {
            HomeActivity a = c.get();
            View empty = a.findViewById(R.id.empty_view);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            TestSupport.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
            // The app points back at the stub server before the tap, so the retry succeeds and
            // hides the empty view.
            TestSupport.pointAppAt(server.url());
            empty.performClick();
            loaded(a);
            assertEquals(View.GONE, empty.getVisibility());
        }
    }

    @Test
    public void aRedPacketClaimRaisesTheGoldAndThenTheSlotCoolsDown() throws Exception {
        try (ActivityController<HomeActivity> c = start()) {
            HomeActivity a = c.get();
            RecyclerView list = loaded(a);
            list.getChildAt(0).findViewById(R.id.task_lay_left_top).performClick();
            idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.btnIv).performClick();
            // The claim is done once the server holds 20 gold; the header may lag behind, so it is
            // laid out and read until it also shows 20.
            TestSupport.idleUntil(() -> server.gold(uid) == 20);
            TestSupport.idleUntil(() -> {
                layout(list);
                return text(list.getChildAt(0), R.id.userGoldTv).equals("20");
            });
            PullRefreshLayout refresh = a.findViewById(R.id.pull_refresh_layout);
            // The pull reloads the page, so the slot picks up the server's cooldown before it is
            // tapped again.
            pull(refresh);
            TestSupport.idleUntil(() -> !refresh.isRefreshing());
            layout(list);
            list.getChildAt(0).findViewById(R.id.task_lay_left_top).performClick();
            assertEquals("红包冷却中，请稍后再来!", ShadowToast.getTextOfLatestToast());
            TestSupport.idleUntil(() -> {
                layout(list);
                // During the cooldown the slot's name is replaced by a time text beginning 09:5.
                return text(list.getChildAt(0), R.id.task_name_left_top).startsWith("09:5");
            });
        }
    }

    @Test
    public void aWatchedVideoTaskShowsItsWaitAndATapShowsTheTimeLeft() throws Exception {
        try (ActivityController<HomeActivity> c = start()) {
            RecyclerView list = loaded(c.get());
            // Child 4 is the video task; a tap pays 50 gold, and its label then gains a wait
            // beginning 23:59.
            assertEquals("看视频领金币", text(list.getChildAt(4), R.id.textTv));
            list.getChildAt(4).findViewById(R.id.textTv).performClick();
            TestSupport.idleUntil(() -> server.gold(uid) == 50);
            TestSupport.idleUntil(() -> {
                layout(list);
                return text(list.getChildAt(4), R.id.textTv).startsWith("看视频领金币 23:59:");
            });
            list.getChildAt(4).findViewById(R.id.textTv).performClick();
            idle();
            // A second tap during the wait shows a dialog with the time left instead of paying
            // again.
            assertTrue(text(ShadowDialog.getLatestDialog(), R.id.messageTv).startsWith("任务冷却中，23:59:"));
        }
    }

    @Test
    public void theChargeRewardPaysOnceAndTheNextStartToastsTheCap() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The package is installed in the shadow package manager once, before both starts of the
        // loop.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // Two starts run against the same server: the first tap pays 50 gold and shows +50 in a
        // dialog, while the second start's tap only toasts the daily cap.
        for (String expected : new String[] {"+50金币", "今日充电赚钱已达上限,请明日继续"}) {
            try (ActivityController<HomeActivity> c = start()) {
                HomeActivity a = c.get();
                RecyclerView list = loaded(a);
                assertEquals("充电赚金币", text(list.getChildAt(3), R.id.textTv));
                list.getChildAt(3).findViewById(R.id.textTv).performClick();
                if (expected.startsWith("+")) {
                    TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                            && ShadowDialog.getLatestDialog().findViewById(R.id.messageTv) != null);
                    assertEquals(expected, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.messageTv)).getText().toString());
                    assertEquals(50, server.gold(uid));
                } else {
                    TestSupport.idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
                }
            }
        }
    }

    @Test
    public void afterPauseAndResumeABatteryBroadcastStillUpdatesTheHeader() throws Exception {
        try (ActivityController<HomeActivity> c = start()) {
            RecyclerView list = loaded(c.get());
            c.pause().resume();
            // sent again until it shows: a reload of the page in flight takes the header's status with it
            TestSupport.idleUntil(() -> {
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                        .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
                layout(list);
                return "充电中".equals(text(list.getChildAt(0), R.id.battery_view));
            });
        }
    }
}
