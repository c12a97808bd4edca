package com.garrilix.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter;
import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.ccy.RedPackageBean;
import com.garrilix.common.bean.walk.EventBattery;
import com.garrilix.common.bean.walk.RefreshHomeEvent;
import com.garrilix.common.bean.walk.RewardVideoBean;
import com.garrilix.common.dialog.ADTransitionDialog;
import com.garrilix.common.event.ContinueEvent;
import com.garrilix.common.event.GoldEvent;
import com.garrilix.common.model.AdSwitchConfig;
import com.garrilix.walk.dialog.ChargeRewardHintDialog;
import com.garrilix.walk.dialog.CountDownDialogFragment;
import com.garrilix.walk.dialog.GoldDialogFragment;
import com.garrilix.walk.dialog.HelpDialogFragment;
import com.garrilix.walk.dialog.RedBatteryDialogFragment;
import com.garrilix.walk.dialog.RedPackAnswerDialogFragment;
import com.garrilix.walk.dialog.RulesH5DialogFragment;
import com.garrilix.walk.dialog.ShowGoldDialogFragment;
import com.garrilix.walk.dialog.ShowRedPackDialogFragment;
import com.garrilix.walk.home.model.FloatingHbModel;
import com.garrilix.walk.home.model.HomeRewardVideoModel;
import com.google.gson.Gson;
import com.xiaojingling.health.TestSupport;

import java.time.Duration;
import java.time.LocalDate;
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

import server.StubServer;
import unnamed.AdRequest;
import unnamed.AdRequestListener;
import unnamed.FloatingHbCallback;
import unnamed.ResultListener;
import unnamed.UserManager;

/** The reward home page's popups, each opened with the home page's own call and arguments, by a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class RewardPopupsTest {

    private StubServer server;
    private FragmentActivity host;
    private FragmentManager fm;
    private final List<Object> events = new ArrayList<>();

    public class Events {
        @Subscribe
        public void on(EventBattery event) {
            events.add(event);
        }

        /** The home page's reward video watched: for the red packet, its gold, and the "+gold" popup (loadFloatingHb). */
        @Subscribe
        public void on(ContinueEvent event) {
            events.add(event);
            if (event.getPosition() != GoldEvent.POSITION_RED_PACK) return;
            new FloatingHbModel(new FloatingHbCallback() {
                @Override
                public void onError(String errMsg) {
                }

                @Override
                public void onGoldReward(GoldBean goldBean, String source) {
                    ShowGoldDialogFragment dialog = ShowGoldDialogFragment.newInstance();
                    dialog.setArgs("" + goldBean.getGold(), RefreshHomeEvent.POSITION_HOME_OTHER, false, "充电赚弹窗");
                    dialog.show(fm, "BatteryChangeFragment");
                }
            }).load();
        }
    }

    private final Events subscriber = new Events();

    @Before
    public void signedIn() throws Exception {
        server = TestSupport.startServer(LocalDate.now());
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fm = host.getSupportFragmentManager();
        AdSwitchConfig.appConfig = new AppConfigBean();
        EventBus.getDefault().register(subscriber);
        TestSupport.signIn();
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(subscriber);
        server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.requireView().findViewById(id)).getText().toString();
    }

    private static void click(DialogFragment dialog, int id) {
        dialog.requireView().findViewById(id).performClick();
        idle();
    }

    @Test
    public void theRedPacketIsClaimedWithOrWithoutItsVideo() {
        for (int stepRewardAdSwitch : new int[] {1, 0}) {
            AdSwitchConfig.appConfig = new Gson().fromJson("{\"stepRewardAdSwitch\":" + stepRewardAdSwitch + "}", AppConfigBean.class);
            events.clear();
            RedBatteryDialogFragment dialog = RedBatteryDialogFragment.newInstance();
            dialog.showWithTask(fm, "RedBatteryDialogFragment", "7", EventBattery.POSITION_RED);
            idle();
            assertEquals("手气红包", text(dialog, R.id.title));
            click(dialog, R.id.btnIv);
            assertFalse(dialog.isDialogShowing());
            assertEquals(1, events.size());
            EventBattery claim = (EventBattery) events.get(0);
            assertEquals("7", claim.getTaskId());
            assertTrue(claim.isShowVideo());
            assertEquals(EventBattery.POSITION_RED, claim.getPosition());
        }
    }

    /** The home page's listener: a right answer plays the video for the red packet (showRewardVideoAd). */
    private RedPackAnswerDialogFragment answerDialog() {
        RedPackAnswerDialogFragment dialog = RedPackAnswerDialogFragment.newInstance();
        dialog.show(fm, "BatteryChangeFragment");
        dialog.setListener(new RedPackAnswerDialogFragment.OnAnswerListener() {
            @Override
            public void onAnswerRight() {
                AdRequest request = new AdRequest(host, 5000);
                request.setParams(GoldEvent.POSITION_RED_PACK, "", "");
                BestInterFullRewardAdPresenter.Companion.getInstance(host).show(host, request.build(), new AdRequestListener(request));
            }

            @Override
            public void onAnswerWrong() {
            }
        });
        idle();
        return dialog;
    }

    private static void answer(RedPackAnswerDialogFragment dialog, int answer) {
        String wanted = dialog.getString(answer);
        int id = text(dialog, R.id.answerA).equals(wanted) ? R.id.answerA : R.id.answerB;
        click(dialog, id);
    }

    @Test
    public void onlyTheRightAnswerEarnsTheFloatingRedPacket() throws Exception {
        String uid = UserManager.getInstance().readUid();
        answer(answerDialog(), R.string.red_pack_answer_wrong);
        assertTrue(events.isEmpty());
        answer(answerDialog(), R.string.red_pack_answer_right);
        TestSupport.idleUntil(() -> fm.findFragmentByTag("BatteryChangeFragment") instanceof ShowGoldDialogFragment);
        assertEquals("+30金币", text((DialogFragment) fm.findFragmentByTag("BatteryChangeFragment"), R.id.messageTv));
        assertEquals(30, server.gold(uid));
    }

    @Test
    public void aRewardVideoTaskPaysOnceADay() throws Exception {
        List<String> results = new ArrayList<>();
        HomeRewardVideoModel model = new HomeRewardVideoModel(new ResultListener<RewardVideoBean>() {
            @Override
            public void onListLoaded(RewardVideoBean data, int type) {
                results.add("+" + data.gold);
            }

            @Override
            public void onFailed(String msg, int type) {
                results.add(msg);
            }
        });
        String uid = UserManager.getInstance().readUid();
        model.requestReward(uid, "flow-1");
        model.requestReward(uid, "flow-1");
        TestSupport.idleUntil(() -> results.size() == 2);
        assertTrue(results.contains("+50"));
        assertTrue(results.contains("no reward for this task today"));
        assertEquals(50, server.gold(uid));
    }

    @Test
    public void theCountDownShowsTheTimeLeftAndTicks() {
        CountDownDialogFragment dialog = CountDownDialogFragment.newInstance();
        dialog.showWithTask(fm, "CountDownFragment", 61_000L, "video");
        idle();
        assertEquals("任务冷却中，01:01后再来", text(dialog, R.id.messageTv));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("任务冷却中，01:00后再来", text(dialog, R.id.messageTv));
    }

    @Test
    public void theHelpAndRulesPopupsShowAndClose() {
        HelpDialogFragment help = HelpDialogFragment.newInstance();
        help.show(fm, "HelpDialog");
        idle();
        assertEquals(host.getString(R.string.home_help), text(help, R.id.messageTv));
        click(help, R.id.closeIv);
        assertFalse(help.isDialogShowing());

        RulesH5DialogFragment rules = RulesH5DialogFragment.newInstance();
        rules.showWithContent(fm, "rules", "<b>规则</b>：每天一次");
        idle();
        assertEquals("规则：每天一次", text(rules, R.id.ruleContentTv));
        click(rules, R.id.closeTv);
        assertFalse(rules.isAdded());
    }

    @Test
    public void theRedPackPopupShowsItsSumsAndCallsBackOnClose() {
        RedPackageBean pack = new Gson().fromJson("{\"red\":0.3,\"balance\":1.2,\"difference\":8.8}", RedPackageBean.class);
        ShowRedPackDialogFragment dialog = ShowRedPackDialogFragment.newInstance();
        boolean[] closed = {false};
        dialog.setCallback(() -> closed[0] = true);
        dialog.showRedPack(fm, "redPack", pack);
        idle();
        assertTrue(dialog.isShown());
        assertEquals("+0.30", text(dialog, R.id.cashTv));
        assertEquals("余额：1.20", text(dialog, R.id.balanceTv));
        assertEquals("再赚8.80即可提现", text(dialog, R.id.targetMoneyTv));
        click(dialog, R.id.closeTv);
        assertTrue(closed[0]);
        assertFalse(dialog.isShown());
    }

    @Test
    public void theGoldHintAndAdComingPopupsLeadOn() {
        GoldDialogFragment gold = GoldDialogFragment.newInstance();
        gold.setArgs("ad", "video", GoldEvent.POSITION_CHARGE, "home", "charge", RefreshHomeEvent.POSITION_HOME_MAIN, "充电赚弹窗");
        gold.show(fm, "gold");
        idle();
        assertEquals(host.getString(R.string.gold_video_reward), text(gold, R.id.messageTv));

        int[] steps = {0};
        ChargeRewardHintDialog hint = new ChargeRewardHintDialog(host, () -> steps[0]++);
        hint.show();
        assertEquals(host.getString(R.string.charge_reward_hint),
                ((TextView) hint.getPopupImplView().findViewById(R.id.messageTv)).getText().toString());
        hint.getPopupImplView().findViewById(R.id.closeIv).performClick();
        assertEquals(1, steps[0]);

        ADTransitionDialog.show(host, () -> {
            steps[0]++;
            return Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, steps[0]);
    }
}
