package com.garrilix.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.walk.home.activity.HomeActivity;
import com.garrilix.walk.widget.PullRefreshLayout;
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
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import unnamed.UserManager;

/** The reward home page, the launcher's first tab, for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private StubServer server;
    private String uid;

    @Before
    public void signedIn() throws Exception {
        server = TestSupport.startServer(LocalDate.now());
        TestSupport.signIn();
        uid = UserManager.getInstance().readUid();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static ActivityController<HomeActivity> start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(HomeActivity.class, launch).setup();
    }

    /** Runs the page until the list shows the header, laid out. */
    private static RecyclerView loaded(HomeActivity a) throws InterruptedException {
        RecyclerView list = a.findViewById(R.id.recycler_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() > 1);
        layout(list);
        return list;
    }

    private static void layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theTabShowsTheUserAndTheTasksAndOffersTheRtaCash() throws Exception {
        try (ActivityController<HomeActivity> c = start()) {
            HomeActivity a = c.get();
            RecyclerView list = loaded(a);
            View header = list.getChildAt(0);
            assertEquals("ID:" + uid, text(header, R.id.uid));
            assertEquals("0", text(header, R.id.userGoldTv));
            assertEquals("手气红包", text(header, R.id.task_name_left_top));
            assertEquals("日常任务", ((TextView) list.getChildAt(1).findViewById(R.id.textTv)).getText().toString());
            TestSupport.idleUntil(() -> a.findViewById(R.id.tvAmount) != null);
            assertEquals("1.00元", text(a.getWindow().getDecorView(), R.id.tvAmount));
        }
    }
}
