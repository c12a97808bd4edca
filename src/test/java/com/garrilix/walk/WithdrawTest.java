/*
 * Drives HomeActivity's withdraw flows in Robolectric against the stub server held by HomePage.
 * Each test clicks views and then waits with TestSupport.idleUntil, which idles the main looper
 * until a toast text, a server-side binding or a started activity appears. Server state carries
 * over between two activities built in the same test, so the first test's Alipay binding is still
 * there for its second start. Robolectric does not launch the pages that HomeActivity starts. The
 * tests therefore take the recorded intent from shadowOf(a) and build that activity themselves, so
 * its extras arrive as the app set them.
 */
package com.garrilix.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrilix.common.bean.SignCalendarRemindEvent;
import com.garrilix.walk.home.activity.AtmWithDrawActivity;
import com.garrilix.walk.home.activity.HomeActivity;
import com.garrilix.walk.home.activity.InnerSplashActivity;
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity;
import com.xiaojingling.health.TestSupport;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home page's withdrawals: the 1-yuan RTA cash, the cash slot, the withdraw guide and the header's pages. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest extends HomePage {

    @Test
    public void theOneYuanPopupOfTheFirstLoadPaysOnlyWhenPayoutsGoThrough() throws Exception {
        // On this first start payouts have not been allowed yet, so clicking withdraw must end in
        // the failure toast.
        try (ActivityController<HomeActivity> c = start()) {
            HomeActivity a = c.get();
            loaded(a);
            TestSupport.idleUntil(() -> a.findViewById(R.id.tvAmount) != null);
            assertEquals("1.00元", text(a, R.id.tvAmount));
            a.findViewById(R.id.btnWithdraw).performClick();
            // The server answers on OkHttp's threads, so the toast comes only after some looper
            // idles; idleUntil gives up with an AssertionError after 10 seconds.
            TestSupport.idleUntil(() -> TestSupport.lastToast().equals("支付宝打款失败，请重试"));
            // The binding is recorded even though the payout failed, which is why the second start
            // can pay without binding again.
            assertTrue(server.isBound(uid, "alipay"));
        }
        // Shown again, the popup waits for its own click: the first one's failure is not replayed.
        ShadowToast.reset();
        try (ActivityController<HomeActivity> c = start()) {
            HomeActivity a = c.get();
            loaded(a);
            TestSupport.idleUntil(() -> a.findViewById(R.id.tvAmount) != null);
            // A zero count here shows the popup did not replay the earlier failure before its own
            // click.
            assertEquals(0, ShadowToast.shownToastCount());
            // From here on the server lets payouts succeed, so the same click now gives the
            // success toast and the 1.00元 result.
            server.payouts.allow(true);
            a.findViewById(R.id.btnWithdraw).performClick();
            TestSupport.idleUntil(() -> TestSupport.lastToast().equals("支付宝成功打款1.00元"));
            assertEquals("提现成功 1.00元", text(a, R.id.amountTv));
        }
    }

    @Test
    public void theCashSlotBindsAlipayThenWithdraws() throws Exception {
        // Payouts are allowed before the start, so the only thing the cash slot needs is the
        // Alipay binding made in its dialog.
        server.payouts.allow(true);
        try (ActivityController<HomeActivity> c = start()) {
            HomeActivity a = c.get();
            loaded(a).getChildAt(0).findViewById(R.id.task_lay_left_bottom).performClick();
            idle();
            assertEquals("立即提现至支付宝", text(a, R.id.actionTv));
            a.findViewById(R.id.actionButton).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.bindTv).performClick();
            TestSupport.idleUntil(() -> TestSupport.lastToast().equals("绑定支付宝成功"));
            // Advancing the paused looper's clock by one second runs callbacks posted with a
            // delay; the result popup is shown only after such a delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ViewGroup popups = a.findViewById(android.R.id.content);
            // The result popup is added to the content view rather than shown as a dialog, so the
            // test reads the last child again on every poll.
            TestSupport.idleUntil(() -> popups.getChildAt(popups.getChildCount() - 1).findViewById(R.id.amountTv) != null);
            // 0.30元 is the cash slot's amount, unlike the 1.00元 of the first-load popup.
            assertEquals("提现成功 0.30元", text(popups.getChildAt(popups.getChildCount() - 1), R.id.amountTv));
        }
    }

    @Test
    public void afterTheSignPopupAndTheHintTheInterstitialLeadsToTheGuideWhoseBindOpensTheWithdrawPage() throws Exception {
        try (ActivityController<HomeActivity> c = start()) {
            HomeActivity a = c.get();
            loaded(a).getChildAt(0).findViewById(R.id.qd_img).performClick();
            idle();
            inPopup(a, R.id.btnSign, R.id.closeIv).performClick();
            idle();
            // After signing and closing its popup, nothing may still be subscribed to
            // SignCalendarRemindEvent.
            assertFalse(EventBus.getDefault().hasSubscriberForEvent(SignCalendarRemindEvent.class));
            inPopup(a, R.id.messageTv, R.id.closeIv).performClick();
            // The guide dialog arrives after the interstitial, so the check needs both conditions;
            // the null check avoids a NullPointerException before any dialog exists.
            TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bindTv) != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.bindTv).performClick();
            // Both conditions are needed: the WeChat binding on the server and the withdraw page
            // started by the app. peek does not remove the intent, so the next line can still take
            // it.
            TestSupport.idleUntil(() -> server.isBound(uid, "wx") && shadowOf(a).peekNextStartedActivity() != null);
            Intent atm = shadowOf(a).getNextStartedActivity();
            try (ActivityController<AtmWithDrawActivity> page = Robolectric.buildActivity(AtmWithDrawActivity.class, atm).setup()) {
                page.get().findViewById(R.id.backTv).performClick();
                assertTrue(page.get().isFinishing());
            }
        }
    }

    @Test
    public void theHeaderOpensTheInAppSplashAndThePageTheRedEnvelopes() throws Exception {
        try (ActivityController<HomeActivity> c = start()) {
            HomeActivity a = c.get();
            // The header's withdraw text starts the in-app splash, not the withdraw page.
            loaded(a).getChildAt(0).findViewById(R.id.withdrawTv).performClick();
            try (ActivityController<InnerSplashActivity> page = Robolectric.buildActivity(InnerSplashActivity.class, shadowOf(a).getNextStartedActivity()).setup()) {
                ViewGroup content = page.get().findViewById(android.R.id.content);
                assertEquals("广告", ((TextView) content.getChildAt(0)).getText().toString());
                // One second of looper time is enough for the splash to finish itself.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                assertTrue(page.get().isFinishing());
            }
            // The red-envelope entry belongs to the same home activity, so its intent is the next
            // one recorded after the splash's intent was taken.
            a.findViewById(R.id.animationLay).performClick();
            try (ActivityController<CashRedEnvelopeActivity> page = Robolectric.buildActivity(CashRedEnvelopeActivity.class, shadowOf(a).getNextStartedActivity()).setup()) {
                page.get().findViewById(R.id.backTv).performClick();
                assertTrue(page.get().isFinishing());
            }
        }
    }
}
