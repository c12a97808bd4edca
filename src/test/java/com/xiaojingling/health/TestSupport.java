package com.xiaojingling.health;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.garrilix.common.bean.tx.WechatBean;
import com.garrilix.common.utils.LoginUtils;

import server.StubServer;
import unnamed.ChargeListener;

/** The stub server on a free loopback port with the app pointed at it, and waiting for its answers. */
public final class TestSupport {

    private TestSupport() {
    }

    /** The server, and the app as on a later start: the login page was offered before (LoginTest clears that). */
    public static StubServer startServer(LocalDate today) throws Exception {
        ZoneId zone = ZoneId.systemDefault();
        // The clock is fixed at midnight in the system zone, so every call during a test sees the
        // same instant.
        return startServer(Clock.fixed(today.atStartOfDay(zone).toInstant(), zone));
    }

    public static StubServer startServer(Clock clock) throws Exception {
        // Port 0 lets the server take a free port; url() reports the one it got.
        StubServer server = StubServer.start(0, clock);
        pointAppAt(server.url());
        // commit() writes synchronously, unlike apply(), so the flag is on disk before the app
        // first reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
                .edit().putBoolean("KEY_IS_JUMP_LOGIN_PAGE", true).commit();
        return server;
    }

    public static void pointAppAt(String url) {
        RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
                .edit().putString("KEY_SERVER_URL", url).commit();
    }

    /** Opens a page as the battery tab does, through BaseReplaceFragmentActivity.startFragment. */
    public static ActivityController<BaseReplaceFragmentActivity> openPage(Fragment page) {
        // The host is closed once its intent is taken. The page built from that intent is returned
        // open, and the caller closes it.
        try (ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup()) {
            BaseReplaceFragmentActivity.Companion.startFragment(page, host.get());
            // Robolectric records the intent startFragment started instead of launching it.
            Intent started = shadowOf(host.get()).getNextStartedActivity();
            return Robolectric.buildActivity(BaseReplaceFragmentActivity.class, started).setup();
        }
    }

    /** Runs the main looper until the condition holds (the server answers on OkHttp's threads). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The limit is 10 s of wall clock. Each pass sleeps 20 ms so OkHttp's threads can answer,
        // then runs what they posted to the main looper.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Makes a server call and waits for its answer: the data, or null when it failed. */
    @SuppressWarnings("unchecked")
    public static <T> T fetch(Consumer<ChargeListener.RequestCallback<T>> call) throws InterruptedException {
        // answer[0] holds the data and answer[1] whether any callback came. A failure leaves the
        // data null, so it looks the same as a success with null data.
        Object[] answer = {null, false};
        call.accept(new ChargeListener.RequestCallback<T>() {
            @Override
            public void onSuccess(T data, int code, String msg) {
                answer[0] = data;
                answer[1] = true;
            }

            @Override
            public void onFail(boolean serverError, int code, String msg) {
                answer[1] = true;
            }
        });
        idleUntil(() -> (boolean) answer[1]);
        return (T) answer[0];
    }

    /** Signs the install's user in with WeChat. */
    public static void signIn() throws InterruptedException {
        // The returned WechatBean is dropped; only the signed-in state matters.
        TestSupport.<WechatBean>fetch(callback -> LoginUtils.login("wx", "wx-test", callback));
    }

    /** The text of the last ToastHelper toast, "" before any. */
    public static String lastToast() {
        // Only toasts whose custom view holds tv_message can be read here.
        if (ShadowToast.getLatestToast() == null) return "";
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.garrilix.common.R.id.tv_message)).getText().toString();
    }
}
