/*
 * Tests the 7-day sign-in popup on the signed-in home page, with a fake calendar provider
 * registered before each test. signPopup waits for the page, taps the header's sign icon and finds
 * a view inside the popup. answer replies to the page's last permission request with the same
 * result for every permission. The tests follow a claim through a denied phone permission, SMS
 * verification and payout, then a video claim on a second day, reminders added and removed through
 * the calendar, and a refused calendar permission.
 */
package com.garrilix.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.garrilix.walk.auth.activity.MessageAuthActivity;
import com.garrilix.walk.home.activity.HomeActivity;
import com.xiaojingling.health.TestSupport;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

/** The 7-day sign-in popup from the home page's header, its withdrawal and its calendar reminders. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends HomePage {

    private FakeCalendarProvider calendar;

    @Before
    public void calendar() {
        // Registered under the com.android.calendar authority, so the app's calendar reads and
        // writes land in the fake's lists, which the tests inspect through rows.
        calendar = Robolectric.setupContentProvider(FakeCalendarProvider.class, "com.android.calendar");
    }

    /** Opens the sign popup from the header's sign icon; the view id in it. */
    private static View signPopup(HomeActivity a, int id) throws InterruptedException {
        loaded(a).getChildAt(0).findViewById(R.id.qd_img).performClick();
        idle();
        // btnSign serves as the marker that locates the popup, and the id is then looked up only
        // within that popup.
        return inPopup(a, R.id.btnSign, id);
    }

    /** Answers the page's last permission request (the system's page for it), every permission with the same result. */
    private static List<String> answer(HomeActivity a, int result) {
        // Clears the queued started activities first, so a later check sees only activities
        // started after this answer.
        shadowOf(a).clearNextStartedActivities();
        PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, result);
        // Delivers the results straight to the activity, as the system would after its permission
        // page.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        idle();
        return List.of(asked.requestedPermissions);
    }

    @Test
    public void theClaimAsksForThePhoneThenVerifiesBySmsThenPaysAndOffersTheReminder() throws Exception {
        server.payouts.allow(true);
        try (ActivityController<HomeActivity> c = start()) {
            HomeActivity a = c.get();
            signPopup(a, R.id.btnSign).performClick();
            TestSupport.idleUntil(() -> shadowOf(a).getLastRequestedPermission() != null);
            // Only READ_PHONE_STATE is asked for, and denying it still leads on to the SMS
            // verification page.
            assertEquals(List.of(Manifest.permission.READ_PHONE_STATE), answer(a, PackageManager.PERMISSION_DENIED));
            TestSupport.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
            Intent auth = shadowOf(a).getNextStartedActivity();
            try (ActivityController<MessageAuthActivity> page = Robolectric.buildActivity(MessageAuthActivity.class, auth).setup()) {
                Activity p = page.get();
                p.findViewById(R.id.sendTv).performClick();
                // The stub server issues the code; the test waits for it and types it in as a user
                // would.
                TestSupport.idleUntil(() -> server.smsCode(uid) != null);
                ((EditText) p.findViewById(R.id.codeEt)).setText(server.smsCode(uid));
                p.findViewById(R.id.verifyTv).performClick();
                // After verification the auth page finishes, and the home page shows the payout
                // result with 1.00 paid, because payouts were allowed.
                TestSupport.idleUntil(() -> a.findViewById(R.id.amountTv) != null);
                assertTrue(p.isFinishing());
            }
            assertEquals("提现成功 1.00元", text(a, R.id.amountTv));
            a.findViewById(R.id.okTv).performClick();
            // Dismissing the result shows the reminder offer.
            assertNotNull(a.findViewById(R.id.sqBtnIv));
        }
    }

    @Test
    public void aVideoDayPlaysTheVideoBeforeTheClaim() throws Exception {
        try (ActivityController<HomeActivity> c = start()) {
            // A first start on day one loads the page before now moves a day ahead, so the second
            // start sees the next sign-in day.
            loaded(c.get());
        }
        now = now.plus(Duration.ofDays(1));
        try (ActivityController<HomeActivity> c = start()) {
            HomeActivity a = c.get();
            TextView claim = (TextView) signPopup(a, R.id.btnSign);
            assertEquals(a.getString(R.string.sign_claim_video), claim.getText().toString());
            claim.performClick();
            // On this day the claim plays the video first; the server reaching 150 gold shows that
            // the claim was paid.
            TestSupport.idleUntil(() -> server.gold(uid) == 150);
        }
    }

    @Test
    public void theSwitchAddsTheRemindersAndTheConfirmationRemovesThemOnEachShowing() throws Exception {
        // Granted up front, so turning reminders on asks for nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        try (ActivityController<HomeActivity> c = start()) {
            HomeActivity a = c.get();
            // The popup is shown twice: each time it must open with the switch off, turning the
            // switch on writes 14 event rows, and turning it off with the confirmation removes
            // them all.
            for (int showing = 1; showing <= 2; showing++) {
                CompoundButton remind = (CompoundButton) signPopup(a, R.id.sts);
                assertFalse(remind.isChecked());
                remind.performClick();
                TestSupport.idleUntil(remind::isChecked);
                assertEquals(14, calendar.rows("events").size());
                remind.performClick();
                a.findViewById(R.id.confirmTv).performClick();
                TestSupport.idleUntil(() -> !remind.isChecked());
                assertEquals(0, calendar.rows("events").size());
                assertEquals("已从日历中删除", ShadowToast.getTextOfLatestToast());
                inPopup(a, R.id.btnSign, R.id.closeIv).performClick();
                idle();
            }
        }
    }

    @Test
    public void aRefusedCalendarPermissionFailsTheReminder() throws Exception {
        try (ActivityController<HomeActivity> c = start()) {
            HomeActivity a = c.get();
            signPopup(a, R.id.sts).performClick();
            idle();
            List<String> asked = answer(a, PackageManager.PERMISSION_DENIED);
            // containsAll is used because the request may list other permissions as well.
            assertTrue(asked.containsAll(List.of(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)));
            // Refusing both calendar permissions ends in the failure toast.
            assertEquals("设置提醒失败！", ShadowToast.getTextOfLatestToast());
        }
    }
}
