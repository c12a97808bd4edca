package com.garrilix.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.SignInDataHomeBean;
import com.garrilix.common.bean.walk.UserVerityEvent;
import com.garrilix.common.bean.walk.WithdrawResult;
import com.garrilix.common.event.GoldEvent;
import com.garrilix.common.event.HomeSignInEvent;
import com.garrilix.common.utils.MoneyFormatter;
import com.garrilix.common.utils.ScreenUtils;
import com.garrilix.walk.auth.TxSignInHelper;
import com.garrilix.walk.auth.activity.MessageAuthActivity;
import com.garrilix.walk.home.activity.AtmWithDrawActivity;
import com.garrilix.walk.dialog.NewerSignInDialog;
import com.garrilix.walk.dialog.TxNotifyReDialog;
import com.garrilix.walk.dialog.WithdrawSuccessDialog;
import com.lxj.xpopup.XPopup;
import com.xiaojingling.health.TestSupport;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;
import unnamed.ChargeListener;
import unnamed.UserManager;

/** The 7-day sign-in popup, its withdrawal and its calendar reminders, by a signed-in user, with the home page's own calls. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /** The server's clock, which a test moves on a day. */
    static class DayClock extends Clock {
        Instant now = Instant.now();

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
    }

    private final DayClock clock = new DayClock();
    private StubServer server;
    private FragmentActivity host;
    private ActivityResultLauncher<String[]> calendarPermissions;
    private final List<String> steps = new ArrayList<>();
    private TxSignInHelper txSignInHelper;
    private FakeCalendarProvider calendar;

    @Before
    public void signedIn() throws Exception {
        server = StubServer.start(0, clock);
        TestSupport.pointAppAt(server.url());
        TestSupport.signIn();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        calendarPermissions = host.getActivityResultRegistry().register("calendar",
                new ActivityResultContracts.RequestMultiplePermissions(), granted -> { });
        calendar = Robolectric.setupContentProvider(FakeCalendarProvider.class, "com.android.calendar");
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onVideoWatched(HomeSignInEvent event) {
        steps.add("video");
    }

    /** The home page's onUserVerityEvent. */
    @Subscribe
    public void onUserVerityEvent(UserVerityEvent event) {
        if (event.getPosition() == GoldEvent.POSITION_USER_VERIFY) txSignInHelper.onUserVerified();
    }

    private static SignInDataHomeBean signData() throws InterruptedException {
        return TestSupport.fetch(callback -> new ChargeListener().requestSignData(UserManager.getInstance().readUid(), callback));
    }

    /** The sign-in popup as the home page shows it (showSignInPopup); a claim is noted and withdrawn (startTxSignIn). */
    private NewerSignInDialog signPopup() throws InterruptedException {
        NewerSignInDialog dialog = new NewerSignInDialog(host, signData(), calendarPermissions, gold -> {
            steps.add("claim " + gold.getDay());
            txSignInHelper = new TxSignInHelper(host);
            txSignInHelper.setCallback((code, data) -> {
                steps.add("code " + code);
                onSignTxResult(code, data);
                return Unit.INSTANCE;
            });
            txSignInHelper.start(gold);
            return Unit.INSTANCE;
        }, () -> Unit.INSTANCE);
        new XPopup.Builder(host).popupWidth(ScreenUtils.screenWidth(host)).asCustom(dialog).show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** The home page's onSignTxResult, with the phone-state permission granted. */
    private void onSignTxResult(int code, Object data) {
        if (code == 1) {
            WithdrawSuccessDialog.showWithdraw(host, MoneyFormatter.format(((WithdrawResult) data).getMoney()), 0, 1, remind -> {
                // onWithdrawSuccessCallback with no reminders yet: the reminder offer; on day 7 its close opens the withdraw page
                new XPopup.Builder(host).asCustom(new TxNotifyReDialog(host, isAuth -> {
                    if (isAuth == 0) host.startActivity(new Intent(host, AtmWithDrawActivity.class).putExtra("from_guide", true));
                    return Unit.INSTANCE;
                })).show();
                return Unit.INSTANCE;
            });
        } else if (code == 2) {
            txSignInHelper.continueWithdraw();
        } else if (code == 3) {
            host.startActivity(new Intent(host, MessageAuthActivity.class).putExtra("position", GoldEvent.POSITION_USER_VERIFY));
        }
    }

    @Test
    public void todayIsClaimedOnceAndThenShowsSigned() throws Exception {
        signPopup().findViewById(R.id.btnSign).performClick();
        TestSupport.idleUntil(() -> steps.contains("code 3"));
        assertEquals("claim 1", steps.get(0));
        assertEquals(1, signData().getDaily_gold().get(0).is_signed());
        steps.clear();
        NewerSignInDialog again = signPopup();
        RecyclerView days = again.findViewById(R.id.listView);
        days.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        days.layout(0, 0, 1000, days.getMeasuredHeight());
        assertEquals(host.getString(R.string.sign_signed), ((TextView) days.getChildAt(0).findViewById(R.id.dayTv)).getText().toString());
        again.findViewById(R.id.btnSign).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(steps.isEmpty());
    }

    @Test
    public void aVideoDayPlaysTheVideoBeforeTheClaim() throws Exception {
        signData();
        clock.now = clock.now.plus(Duration.ofDays(1));
        NewerSignInDialog dialog = signPopup();
        assertEquals(host.getString(R.string.sign_claim_video), ((TextView) dialog.findViewById(R.id.btnSign)).getText().toString());
        dialog.findViewById(R.id.btnSign).performClick();
        TestSupport.idleUntil(() -> steps.size() >= 2);
        assertEquals(List.of("video", "claim 2"), steps.subList(0, 2));
    }

    @Test
    public void theWithdrawalChecksThePhoneThenVerifiesBySmsThenPaysAndOffersTheReminder() throws Exception {
        server.payouts.allow(true);
        signPopup().findViewById(R.id.btnSign).performClick();
        TestSupport.idleUntil(() -> steps.contains("code 3"));
        assertEquals(List.of("claim 1", "code 2", "code 3"), steps);
        Intent auth = shadowOf(host).getNextStartedActivity();
        try (ActivityController<MessageAuthActivity> page = Robolectric.buildActivity(MessageAuthActivity.class, auth).setup()) {
            Activity a = page.get();
            a.findViewById(R.id.sendTv).performClick();
            String uid = UserManager.getInstance().readUid();
            TestSupport.idleUntil(() -> server.smsCode(uid) != null);
            ((EditText) a.findViewById(R.id.codeEt)).setText(server.smsCode(uid));
            a.findViewById(R.id.verifyTv).performClick();
            TestSupport.idleUntil(() -> steps.contains("code 1"));
            assertTrue(a.isFinishing());
        }
        assertEquals("提现成功 1.00元", ((TextView) host.findViewById(R.id.amountTv)).getText().toString());
        host.findViewById(R.id.okTv).performClick();
        host.findViewById(R.id.closeIv).performClick();
        Intent atm = shadowOf(host).getNextStartedActivity();
        try (ActivityController<AtmWithDrawActivity> page = Robolectric.buildActivity(AtmWithDrawActivity.class, atm).setup()) {
            page.get().findViewById(R.id.backTv).performClick();
            assertTrue(page.get().isFinishing());
        }
    }

    @Test
    public void theSwitchAddsTheRemindersAndTheConfirmationRemovesThem() throws Exception {
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        NewerSignInDialog dialog = signPopup();
        CompoundButton remind = dialog.findViewById(R.id.sts);
        assertFalse(remind.isChecked());
        remind.performClick();
        TestSupport.idleUntil(remind::isChecked);
        assertEquals(14, calendar.rows("events").size());
        remind.performClick();
        host.findViewById(R.id.confirmTv).performClick();
        TestSupport.idleUntil(() -> !remind.isChecked());
        assertEquals(0, calendar.rows("events").size());
    }

    @Test
    public void withoutCalendarPermissionTheSwitchAsksForIt() throws Exception {
        signPopup().findViewById(R.id.sts).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> asked = List.of(shadowOf(host).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.contains(Manifest.permission.WRITE_CALENDAR));
        assertTrue(asked.contains(Manifest.permission.READ_CALENDAR));
    }
}
