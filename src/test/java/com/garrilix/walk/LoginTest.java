/*
 * Tests the login page that a signed-out user meets on first start. Before each test a stub server
 * starts, the preference that skips the login page is removed and the static ad config is reset.
 * startedByLauncher builds HomeActivity, waits for it to finish and returns the class it started;
 * loginPage checks that this is LoginActivity and then builds a new one. The tests cover the
 * agreement tick, two sign-in paths with and without a payout, skipping, the back key and the
 * agreement link.
 */
package com.garrilix.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.common.model.AdSwitchConfig;
import com.garrilix.common.utils.LoginUtils;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.databinding.ActivityLoginBinding;
import com.garrilix.walk.home.activity.HomeActivity;
import com.garrilix.walk.home.activity.LoginActivity;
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

import server.StubServer;
import unnamed.UserManager;

/** The login page, as a signed-out first start reaches it. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private StubServer server;

    @Before
    public void firstStart() throws Exception {
        server = TestSupport.startServer(LocalDate.now());
        // commit() writes synchronously, so the removal is in place before any activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
                .edit().remove("KEY_IS_JUMP_LOGIN_PAGE").commit();
        AdSwitchConfig.appConfig = new AppConfigBean();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the launcher and follows it to the page it starts in its place. */
    private static String startedByLauncher() throws InterruptedException {
        try (ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup()) {
            // A signed-out HomeActivity finishes itself after starting another page, so once
            // isFinishing is true that page's intent has been recorded.
            TestSupport.idleUntil(c.get()::isFinishing);
            return shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName();
        }
    }

    private static LoginActivity loginPage() throws InterruptedException {
        assertEquals(LoginActivity.class.getName(), startedByLauncher());
        // A fresh LoginActivity is built without the launcher's intent; only the class the
        // launcher started is checked.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static ActivityLoginBinding views(LoginActivity page) {
        return page.mDatabind;
    }

    private static String started(LoginActivity page) {
        // getNextStartedActivity removes the intent it returns, so each page's started activity
        // can be read only once.
        return shadowOf(page).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void wechatSignInAfterTheTickGoesHome() throws Exception {
        LoginActivity page = loginPage();
        assertEquals("0.30元", views(page).tvNewMoney.getText().toString());
        // Three seconds of looper time pass before the sign-in group is checked as visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, views(page).gpWechatLogin.getVisibility());
        // The agreement box must be ticked; the next test shows that without the tick nobody is
        // signed in.
        views(page).cbAgree.setChecked(true);
        views(page).sclWechatLogin.performClick();
        TestSupport.idleUntil(page::isFinishing);
        assertEquals("微信登录成功", TestSupport.lastToast());
        assertTrue(LoginUtils.isLoggedIn());
        // The server must also record a sign-in for the uid the app stored.
        assertTrue(server.isSignedIn(UserManager.getInstance().readUid()));
        assertEquals(HomeActivity.class.getName(), started(page));
    }

    @Test
    public void withoutTheTickNobodySignsIn() throws Exception {
        LoginActivity page = loginPage();
        views(page).dctvAlipayLogin.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先勾选同意协议", TestSupport.lastToast());
        assertFalse(LoginUtils.isLoggedIn());
        assertFalse(page.isFinishing());
    }

    @Test
    public void skipAndBackGoHomeAndTheNextStartSkipsLogin() throws Exception {
        LoginActivity page = loginPage();
        views(page).tvBtnJump.performClick();
        assertEquals(HomeActivity.class.getName(), started(page));
        // A second page checks that the back key, like skip, goes home.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(HomeActivity.class.getName(), started(again));
        try (ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup()) {
            // Once the config arrives, HomeActivity stays open instead of redirecting, because the
            // skip was remembered.
            TestSupport.idleUntil(() -> AdSwitchConfig.appConfig.isZfb_rta_switch());
            assertFalse(c.get().isFinishing());
        }
    }

    @Test
    public void alipaySignInPaysAnRtaTargetWhenPayoutsGoThrough() throws Exception {
        // With payouts allowed the sign-in pays 1.00 and sets rta_is_tx; the next test does not
        // allow them, and rta_is_tx stays false.
        server.payouts.allow(true);
        LoginActivity page = loginPage();
        views(page).cbAgree.setChecked(true);
        views(page).dctvAlipayLogin.performClick();
        TestSupport.idleUntil(page::isFinishing);
        assertEquals("支付宝成功打款1.00元", TestSupport.lastToast());
        assertTrue(AdSwitchConfig.appConfig.isRta_is_tx());
        assertEquals(HomeActivity.class.getName(), started(page));
    }

    @Test
    public void alipaySignInWithNothingPaidGoesHome() throws Exception {
        LoginActivity page = loginPage();
        views(page).cbAgree.setChecked(true);
        views(page).dctvAlipayLogin.performClick();
        TestSupport.idleUntil(page::isFinishing);
        assertEquals("支付宝登录成功", TestSupport.lastToast());
        assertFalse(AdSwitchConfig.appConfig.isRta_is_tx());
        assertEquals(HomeActivity.class.getName(), started(page));
    }

    @Test
    public void theAgreementLinkOpensTheConfiguredPage() throws Exception {
        LoginActivity page = loginPage();
        // The first clickable span over characters 7 to 13 of the protocol text is called directly
        // with the text view.
        TextView protocol = views(page).tvProtocol;
        ((Spanned) protocol.getText()).getSpans(7, 13, ClickableSpan.class)[0].onClick(protocol);
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The link's URL is the stub server's address plus files/agreement.html, passed in the Url
        // extra, with the page title in the Title extra.
        assertEquals(server.url() + "files/agreement.html", web.getStringExtra("Url"));
        assertEquals("用户协议", web.getStringExtra("Title"));
    }
}
