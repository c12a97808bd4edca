/*
 * Smoke tests of two entry points. The first resolves the manifest's launcher intent and checks
 * that it names HomeActivity, then starts HomeActivity against a stub server and checks its static
 * ready flag. The second checks that SampleActivity puts exactly one view into its content frame.
 */
package com.xiaojingling.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.garrilix.walk.home.activity.HomeActivity;
import com.welmerio.ui.samples.SampleActivity;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theLauncherIntentStartsHome() throws Exception {
        // startServer also marks the login page as already offered, so the launch stays on
        // HomeActivity.
        StubServer server = TestSupport.startServer(LocalDate.now());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        try (ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, launch).setup()) {
            // isReady is a static flag and is read right after setup(), without idling the looper.
            assertTrue(HomeActivity.isReady);
        } finally {
            // The server is stopped in finally so a failed assertion does not leave its port bound
            // for later tests.
            server.stop();
        }
    }

    @Test
    public void sampleActivityShowsItsLayout() {
        try (ActivityController<SampleActivity> c = Robolectric.buildActivity(SampleActivity.class).setup()) {
            Activity a = c.get();
            ViewGroup content = a.findViewById(android.R.id.content);
            // One child means the sample's layout was set once as the content view.
            assertEquals(1, content.getChildCount());
        }
    }
}
