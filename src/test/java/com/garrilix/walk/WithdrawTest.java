package com.garrilix.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.common.bean.RtaIsTargetBean;
import com.garrilix.common.bean.tx.WechatBean;
import com.garrilix.common.bean.walk.BindWXEvent;
import com.garrilix.common.event.GoldEvent;
import com.garrilix.common.model.AdSwitchConfig;
import com.garrilix.common.model.RtaTargetChecker;
import com.garrilix.walk.dialog.HomeRtaWithdrawDialog;
import com.garrilix.walk.dialog.TargetWithdrawDialog;
import com.garrilix.walk.dialog.TxGuideDialogFragment;
import com.garrilix.walk.dialog.WithdrawSuccessDialog;
import com.garrilix.walk.home.activity.AtmWithDrawActivity;
import com.garrilix.walk.home.activity.InnerSplashActivity;
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;
import unnamed.RtaListener;
import unnamed.TxGuideCallback;
import unnamed.UserManager;
import unnamed.WechatBindPresenter;
import unnamed.WechatLoginView;

/** Cash and RTA withdrawals, binding and the withdraw guide, by a signed-in user, with the home page's own calls. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    private StubServer server;
    private FragmentActivity host;
    private String uid;
    private final List<String> results = new ArrayList<>();
    private WechatBindPresenter wechatBindPresenter;

    @Before
    public void signedIn() throws Exception {
        server = TestSupport.startServer(LocalDate.now());
        TestSupport.signIn();
        uid = UserManager.getInstance().readUid();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AdSwitchConfig.appConfig = new AppConfigBean();
        AdSwitchConfig.load(() -> results.add("config"));
        TestSupport.idleUntil(() -> results.remove("config"));
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /** The home page's onBindWXEvent: a WeChat code for the charge position binds WeChat. */
    @Subscribe
    public void onBindWXEvent(BindWXEvent event) {
        if (event.position.equals("" + GoldEvent.POSITION_CHARGE)) wechatBindPresenter.bindWithCode(event.code);
    }

    @Test
    public void theRtaCheckStoresTheTargetFlag() throws Exception {
        new RtaTargetChecker(new RtaListener() {
            @Override
            public void onSuccess(RtaIsTargetBean bean) {
                results.add("checked");
            }

            @Override
            public void onError(String msg) {
                results.add(msg);
            }
        }).checkRtaTarget();
        TestSupport.idleUntil(() -> !results.isEmpty());
        assertEquals(List.of("checked"), results);
        assertTrue(AdSwitchConfig.appConfig.isIs_rta_target());
    }

    @Test
    public void theOneYuanPopupAuthorisesAlipayAndPaysOnlyWhenPayoutsGoThrough() throws Exception {
        TargetWithdrawDialog.show(host, money -> {
            // the home page's showWithdrawSuccess
            WithdrawSuccessDialog.showWithdraw(host, money, 4, 0, remind -> Unit.INSTANCE);
            return Unit.INSTANCE;
        }, () -> Unit.INSTANCE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1.00元", ((TextView) host.findViewById(R.id.tvAmount)).getText().toString());
        host.findViewById(R.id.btnWithdraw).performClick();
        TestSupport.idleUntil(() -> TestSupport.lastToast().equals("支付宝打款失败，请重试"));
        assertTrue(server.isBound(uid, "alipay"));
        server.payouts.allow(true);
        host.findViewById(R.id.btnWithdraw).performClick();
        TestSupport.idleUntil(() -> TestSupport.lastToast().equals("支付宝成功打款1.00元"));
        assertTrue(AdSwitchConfig.appConfig.isRta_is_tx());
        assertEquals("提现成功 1.00元", ((TextView) host.findViewById(R.id.amountTv)).getText().toString());
    }

    @Test
    public void theCashPopupBindsAlipayThenPlaysTheVideoThenWithdraws() throws Exception {
        server.payouts.allow(true);
        HomeRtaWithdrawDialog.showDialog(host, true, money -> {
            results.add(money);
            return Unit.INSTANCE;
        }, () -> Unit.INSTANCE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("立即提现至支付宝", ((TextView) host.findViewById(R.id.actionTv)).getText().toString());
        host.findViewById(R.id.actionButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bindTv).performClick();
        TestSupport.idleUntil(() -> TestSupport.lastToast().equals("绑定支付宝成功"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.idleUntil(() -> !results.isEmpty());
        assertEquals(List.of("0.30"), results);
    }

    @Test
    public void theGuidesBindBindsWechatAndOpensTheWithdrawPage() throws Exception {
        wechatBindPresenter = new WechatBindPresenter(host, new WechatLoginView() {
            @Override
            public void onWechatLoginSuccess(WechatBean item) {
                host.startActivity(new Intent(host, AtmWithDrawActivity.class).putExtra("from_guide", true));
            }

            @Override
            public void onWechatLoginFailed(String msg) {
            }
        });
        TxGuideDialogFragment guide = TxGuideDialogFragment.newInstance();
        guide.setCallback(new TxGuideCallback() {
            @Override
            public void onBindWx() {
                wechatBindPresenter.requestLogin("" + GoldEvent.POSITION_CHARGE);
            }

            @Override
            public void onCancel() {
            }
        });
        guide.show(host.getSupportFragmentManager(), "TxGuideDialog");
        shadowOf(Looper.getMainLooper()).idle();
        guide.requireView().findViewById(R.id.bindTv).performClick();
        TestSupport.idleUntil(() -> server.isBound(uid, "wx"));
        TestSupport.idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(AtmWithDrawActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHeaderPagesShowAndGoBack() {
        Intent splash = new Intent().putExtra(InnerSplashActivity.EXTRA_TYPE, 10);
        try (ActivityController<InnerSplashActivity> page = Robolectric.buildActivity(InnerSplashActivity.class, splash).setup()) {
            ViewGroup content = page.get().findViewById(android.R.id.content);
            assertEquals("广告", ((TextView) content.getChildAt(0)).getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(page.get().isFinishing());
        }
        try (ActivityController<CashRedEnvelopeActivity> page = Robolectric.buildActivity(CashRedEnvelopeActivity.class).setup()) {
            page.get().findViewById(R.id.backTv).performClick();
            assertTrue(page.get().isFinishing());
        }
    }
}
