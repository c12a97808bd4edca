/*
 * Renders whatever the app shows at launch for a look by eye; it asserts nothing and fails only on
 * exceptions. It starts the server on a live clock, unlike the tests' fixed day, and feeds a
 * battery broadcast. It then builds the launcher activity and follows at most one hand-over to a
 * next activity. Finally it prints the texts of that activity's window and draws the window into a
 * PNG. printTexts is the only helper, a recursive walk over the view tree.
 */
package com.xiaojingling.health.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Clock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import com.xiaojingling.health.TestSupport;

import server.StubServer;

/**
 * Starts the stub server, points the app at it, starts the manifest's launcher activity (or the page it hands over to), prints the screen's visible texts and writes it to a
 * PNG (-Dshot.out, default target/launcher.png). Not a *Test: surefire skips it; LaunchMain runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherRun {
    @Test
    public void launch() throws Exception {
        // Port 0 lets the system pick a free port; the chosen one appears in server.url().
        StubServer server = StubServer.start(0, Clock.systemDefaultZone());
        TestSupport.pointAppAt(server.url());
        System.out.println("stub server at " + server.url());
        // the host's battery, as a device would report it
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 76).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 310).putExtra(BatteryManager.EXTRA_VOLTAGE, 4100)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        try (ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, launch).setup()) {
            Activity a = c.get();
            // the launcher may hand over to another page (the login page) once the server answers
            for (long end = System.currentTimeMillis() + 3000; !a.isFinishing() && System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            // If the launcher is still running after 3 seconds, it is the one that gets printed
            // and drawn.
            if (a.isFinishing()) {
                Intent next = shadowOf(a).getNextStartedActivity();
                cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                a = Robolectric.buildActivity(cls, next).setup().get();
            }
            System.out.println("started " + cls.getName());
            View root = a.getWindow().getDecorView();
            printTexts(root);
            // The bitmap's size is the decor view's size after setup()'s layout; both must be
            // positive for createBitmap.
            Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            String out = System.getProperty("shot.out", "target/launcher.png");
            try (FileOutputStream f = new FileOutputStream(out)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                b.compress(Bitmap.CompressFormat.PNG, 100, f);
            }
            System.out.println("wrote " + new File(out).getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View v) {
        // An invisible or gone view is skipped with its whole subtree, so text hidden inside such
        // a parent is never printed.
        if (v.getVisibility() != View.VISIBLE) return;
        // Only non-empty texts are printed, each indented by two spaces.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
        }
    }
}
