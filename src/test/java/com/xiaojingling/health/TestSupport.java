package com.xiaojingling.health;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** The stub server on a free loopback port with the app pointed at it, and waiting for its answers. */
public final class TestSupport {

    private TestSupport() {
    }

    public static StubServer startServer(LocalDate today) throws Exception {
        ZoneId zone = ZoneId.systemDefault();
        StubServer server = StubServer.start(0, Clock.fixed(today.atStartOfDay(zone).toInstant(), zone));
        pointAppAt(server.url());
        return server;
    }

    public static void pointAppAt(String url) {
        RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
                .edit().putString("KEY_SERVER_URL", url).commit();
    }

    /** Runs the main looper until the condition holds (the server answers on OkHttp's threads). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
