/*
 * Base class for the home page tests. Before each test it starts a stub server whose clock reads
 * the mutable now field, resets the static ad config, signs in and records the user's id; after
 * each test it stops the server. Static helpers launch HomeActivity with the launcher intent and
 * wait for the reward list to load. They also lay the list out at a fixed size so its children
 * exist, read text views, and find views inside a popup through a marker view in it.
 */
package com.garrilix.walk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.common.model.AdSwitchConfig;
import com.garrilix.walk.home.activity.HomeActivity;
import com.lxj.xpopup.core.BasePopupView;
import com.xiaojingling.health.TestSupport;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;
import unnamed.UserManager;

/** The reward home page, the launcher's first tab, for a signed-in user: its tests' server and steps. */
public abstract class HomePage {

    /** The server's time: the start of today, until a test moves it on. */
    protected Instant now = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant();
    protected StubServer server;
    protected String uid;

    @Before
    public void signedIn() throws Exception {
        // The clock reads now on every call, so a test that moves now ahead, for example by one
        // day, changes the server's date without restarting it; withZone ignores the zone it is
        // given.
        server = TestSupport.startServer(new Clock() {
            @Override
            public ZoneId getZone() {
                return ZoneId.systemDefault();
            }

            @Override
            public Clock withZone(ZoneId zone) {
                return this;
            }

            @Override
            public Instant instant() {
                return now;
            }
        });
        // AdSwitchConfig.appConfig is static, so a fresh bean keeps one test's config from
        // reaching the next.
        AdSwitchConfig.appConfig = new AppConfigBean();
        TestSupport.signIn();
        uid = UserManager.getInstance().readUid();
    }

    @After
    public void stop() {
        server.stop();
    }

    static ActivityController<HomeActivity> start() {
        // Uses the package's launch intent so HomeActivity starts as it would from the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(HomeActivity.class, launch).setup();
    }

    /** Runs the page until the list shows the header, laid out. */
    static RecyclerView loaded(HomeActivity a) throws InterruptedException {
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // Advances the clock 200 ms so delayed start-up work runs, then waits for more items than
        // the header alone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() > 1);
        layout(list);
        return list;
    }

    static void layout(RecyclerView list) {
        idle();
        // A fixed 1080 by 4000 px layout gives the list room to attach its first rows, which the
        // tests then reach with getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** The view id in the popup that shows the view marker. */
    static View inPopup(Activity a, int marker, int id) {
        // From the marker the loop walks up to the nearest BasePopupView, so the id is looked up
        // only within that popup.
        View view = a.findViewById(marker);
        while (!(view instanceof BasePopupView)) view = (View) view.getParent();
        return view.findViewById(id);
    }
}
