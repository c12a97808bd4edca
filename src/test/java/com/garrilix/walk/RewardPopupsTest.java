/*
 * Tests two popups on the signed-in home page: the floating red packet's question, which pays only
 * for the right answer, and the help dialog, which opens from the header and closes by its close
 * icon.
 */
package com.garrilix.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import com.garrilix.walk.home.activity.HomeActivity;
import com.xiaojingling.health.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The home page's popups: the floating red packet's question and the help. */
@RunWith(RobolectricTestRunner.class)
public class RewardPopupsTest extends HomePage {

    /** Taps the floating red packet and gives the answer. */
    private static void answer(HomeActivity a, int answer) {
        a.findViewById(R.id.floatingWidget).performClick();
        idle();
        Dialog question = ShadowDialog.getLatestDialog();
        // The order of the answers is not relied on: A is tapped if its text is the wanted string,
        // otherwise B is tapped.
        question.findViewById(text(question, R.id.answerA).equals(a.getString(answer)) ? R.id.answerA : R.id.answerB).performClick();
        idle();
    }

    @Test
    public void onlyTheRightAnswerEarnsTheFloatingRedPacket() throws Exception {
        try (ActivityController<HomeActivity> c = start()) {
            HomeActivity a = c.get();
            loaded(a);
            // The wrong answer comes first; the server ends at 30 gold, exactly the +30 shown
            // after the right answer, so the wrong one paid nothing.
            answer(a, R.string.red_pack_answer_wrong);
            answer(a, R.string.red_pack_answer_right);
            TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.messageTv) != null);
            assertEquals("+30金币", text(ShadowDialog.getLatestDialog(), R.id.messageTv));
            assertEquals(30, server.gold(uid));
        }
    }

    @Test
    public void theHelpOpensFromTheHeaderAndCloses() throws Exception {
        try (ActivityController<HomeActivity> c = start()) {
            HomeActivity a = c.get();
            loaded(a).getChildAt(0).findViewById(R.id.helpTv).performClick();
            idle();
            Dialog help = ShadowDialog.getLatestDialog();
            assertEquals(a.getString(R.string.home_help), text(help, R.id.messageTv));
            help.findViewById(R.id.closeIv).performClick();
            idle();
            assertFalse(help.isShowing());
        }
    }
}
