/*
 * Runs the charging-reward home page: it inflates a layout, lets a HomePresenter build and load
 * the page view, and reacts to EventBus events with reward ads, gold popups and help, countdown
 * and red-pack dialogs. EventBus registration lasts from onCreate to onDestroy, so handlers
 * null-check the presenter and activity set in onCreateView. Gold popups go through a FIFO queue
 * so that one shows at a time. A second chain runs from the sign-in popup through a withdrawal
 * helper, permission requests, a withdrawal-success popup and calendar reminders, and most of its
 * ends fall back to showInterstitialAd, which in turn ends in the withdrawal guide dialog.
 */
package com.garrilix.walk.home.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter;
import com.garrilix.ad.msdk.presenter.InterstitialAdManager;
import com.garrilix.common.app.AppInfo;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.SignInDataHomeBean;
import com.garrilix.common.bean.tx.WechatBean;
import com.garrilix.common.bean.walk.BindWXEvent;
import com.garrilix.common.bean.walk.EventBattery;
import com.garrilix.common.bean.walk.EventTaskClick;
import com.garrilix.common.bean.walk.FlowExchangeBean;
import com.garrilix.common.bean.walk.HelpEvent;
import com.garrilix.common.bean.walk.HomeMainUserDataBean;
import com.garrilix.common.bean.walk.HomeRewardVideoTaskEvent;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;
import com.garrilix.common.bean.walk.RefreshHomeEvent;
import com.garrilix.common.bean.walk.RewardVideoBean;
import com.garrilix.common.bean.walk.ShowCountDownDialogEvent;
import com.garrilix.common.bean.walk.UserVerityEvent;
import com.garrilix.common.bean.walk.WithdrawResult;
import com.garrilix.common.event.ContinueEvent;
import com.garrilix.common.event.ContinueTaskEvent;
import com.garrilix.common.event.GoldEvent;
import com.garrilix.common.event.HomeCommandEvent;
import com.garrilix.common.model.AdSwitchConfig;
import com.garrilix.common.utils.LoginUtils;
import com.garrilix.common.utils.MoneyFormatter;
import com.garrilix.common.utils.ScreenUtils;
import com.garrilix.common.utils.TimeUtils;
import com.garrilix.common.utils.ToastUtil;
import com.garrilix.walk.R;
import com.garrilix.walk.auth.TxSignInHelper;
import com.garrilix.walk.auth.activity.MessageAuthActivity;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.dialog.BaseDialogFragment;
import com.garrilix.walk.dialog.ChargeRewardHintDialog;
import com.garrilix.walk.dialog.CountDownDialogFragment;
import com.garrilix.walk.dialog.DialogAskPermission;
import com.garrilix.walk.dialog.GoldDialogFragment;
import com.garrilix.walk.dialog.HelpDialogFragment;
import com.garrilix.walk.dialog.HomeRtaWithdrawDialog;
import com.garrilix.walk.dialog.NewerSignInDialog;
import com.garrilix.walk.dialog.RedBatteryDialogFragment;
import com.garrilix.walk.dialog.RedPackAnswerDialogFragment;
import com.garrilix.walk.dialog.ShowGoldDialogFragment;
import com.garrilix.walk.dialog.TxGuideDialogFragment;
import com.garrilix.walk.dialog.TxNotifyReDialog;
import com.garrilix.walk.dialog.WithdrawSuccessDialog;
import com.garrilix.walk.home.activity.AtmWithDrawActivity;
import com.garrilix.walk.home.activity.HomeActivity;
import com.garrilix.walk.home.activity.InnerSplashActivity;
import com.garrilix.walk.home.model.FloatingHbModel;
import com.garrilix.walk.home.model.HomeRewardVideoModel;
import com.garrilix.walk.utils.PermissionUtils;
import com.garrilix.walk.utils.WechatUtils;
import com.garrilix.walk.utils.calendarutil.SignRemindCalendarUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Callable;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdRequest;
import unnamed.AdRequestListener;
import unnamed.AppPrefs;
import unnamed.DelayScheduler;
import unnamed.DelayedTask;
import unnamed.EventTracker;
import unnamed.FloatingHbCallback;
import unnamed.HomeListener;
import unnamed.HomePresenter;
import unnamed.LogUtils;
import unnamed.RedPackListener;
import unnamed.RequestResultCallback;
import unnamed.ResultListener;
import unnamed.RewardAdListener;
import unnamed.UserManager;
import unnamed.TxGuideCallback;
import unnamed.WechatBindPresenter;
import unnamed.WechatLoginView;

/**
 * Passed to HomePresenter as both view and listener and to WechatBindPresenter as view, so the
 * presenters' results come back through the overridden callbacks below.
 */
public class BatteryChangeFragment extends BaseFragment implements RequestResultCallback<Long>, WechatLoginView, HomeListener, FloatingHbCallback {
    /**
     * Serves as the log tag and also as the fragment tag for queued dialogs and the red-pack
     * dialog.
     */
    private String logTag = "BatteryChangeFragment";

    /**
     * Takes no arguments; all state is built in onCreate and onCreateView.
     */
    public static BatteryChangeFragment newInstance() {
        return new BatteryChangeFragment();
    }

    /**
     * Stays null until onCreateView, so events that arrive earlier fail the activity checks that
     * most handlers start with.
     */
    private Activity activity;
    /**
     * The presenter's home view is added into this container, and onCreateView returns it instead
     * of contentView.
     */
    private FrameLayout rootLayout;
    private View contentView;
    /**
     * Created in onCreateView; it loads page and user data, shows the charge reward ad, and holds
     * the chargeState field that onGoldReward writes.
     */
    private HomePresenter mainPresenter;
    /**
     * Binds WeChat, either with a code from BindWXEvent or through requestLogin from the
     * withdrawal guide dialog.
     */
    private WechatBindPresenter wechatBindPresenter;
    // 签到日历提醒
    private SignRemindCalendarUtil signRemindUtil;
    /**
     * When non-empty, an "ad" gold event shows this text through onMotionDialog instead of a gold
     * dialog; onGoldReward resets it to "".
     */
    private String pendingGoldMsg;


    /**
     * Shared interstitial manager, set in onCreateView; showInterstitialAd and showAdThen return
     * early while it is null.
     */
    private InterstitialAdManager adManager;
    /**
     * Set once an interstitial appears, after which showInterstitialAd goes straight to the guide
     * dialog for the rest of this fragment instance.
     */
    private boolean interstitialShown;
    /**
     * Built on the first sign-in popup and reused; a calendar permission grant calls
     * refreshCalendar on it while it is showing.
     */
    private NewerSignInDialog newerSignInDialog;

    /**
     * Gold popups wait here; enqueueDialog removes and shows one only when currentDialog is null
     * and state is not being saved.
     */
    private Queue<BaseDialogFragment> dialogQueue = new LinkedList<>(); // 弹窗队列
    /**
     * Non-null while a queued dialog is on screen; the dismiss listener that enqueueDialog
     * installs clears it and shows the next one.
     */
    private BaseDialogFragment currentDialog = null; // 当前显示的弹窗
    /**
     * Holds at most one task, because checkUsagePermissionThen clears the list before adding; the
     * task runs after usage access is granted in settings.
     */
    private List<Callable<Void>> pendingTasks = new ArrayList<>();

    // 签到数据
    private SignInDataHomeBean signInData;


    /**
     * Opens the usage-access settings screen; on return it clears the settings-guide flag and runs
     * pending tasks if access is now granted.
     */
    private ActivityResultLauncher<Intent> usageAccessLauncher;
    /**
     * Asks for READ_PHONE_STATE; the result resumes the sign-in withdrawal whether or not it was
     * granted.
     */
    private ActivityResultLauncher<String> phoneStateLauncher;
    /**
     * Asks for both calendar permissions; it is also handed to NewerSignInDialog, so that dialog's
     * requests report to onCalendarPermissionResult too.
     */
    private ActivityResultLauncher<String[]> permissionsLauncher;
    /**
     * Opens the withdrawal screen; any return from it leads to showInterstitialAd.
     */
    private ActivityResultLauncher<Intent> atmWithdrawLauncher;
    /**
     * Opens message verification; a result other than RESULT_OK shows a failure toast and then the
     * interstitial.
     */
    private ActivityResultLauncher<Intent> messageAuthLauncher;

    public void onMessage(int reason, String msg) {
    }

    /**
     * Request code 10033 is the one onWechatLoginSuccess uses to open the withdrawal screen; its
     * result leads to no action.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10033) {
            doNothing();
        }

    }

    /**
     * Handles two click types and ignores the rest, and returns early when the inherited
     * canHandleClick check fails.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTaskClick(EventTaskClick event) {
        if (!canHandleClick() || event == null) {
            return;
        }
        String type = event.getType();
        if ("yjsd".equals(type)) {
            try {
                // Runs the boost screen now if usage access is granted, or defers it behind the
                // permission dialog; exceptions from starting the activity are caught and printed
                // here.
                checkUsagePermissionThen(this::startPhoneBoost);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if ("power_reward_btn".equals(type)) {
            if (!LoginUtils.canShowPowerReward()) return;

            // With HomePresenter.isCdRewardAd set, the config flag picks the reward video at the
            // charge-video position or the presenter's own reward ad; otherwise the charge hint
            // popup appears with a no-op next step.
            if (HomePresenter.isCdRewardAd) {
                if (AdSwitchConfig.appConfig.isCd_reward_ad()) {
                    showRewardVideoAd(GoldEvent.POSITION_CHARGE_VIDEO);
                } else {
                    LogUtils.d("调用充电111", "");
                    mainPresenter.showRewardAd();
                }

            } else {
                showChargeRewardHint(null);
            }
        }
    }


    /**
     * Skipped while isSaveState is set, the same window in which enqueueDialog holds back dialogs;
     * an event skipped then is not replayed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowCountDownDialogEvent(ShowCountDownDialogEvent event) {
        if (event == null)
            return;
        if (event.isShow() && !isSaveState) {
            showCountDownDialog(event.getResidueTime(), event.getType());
            LogUtils.i(logTag, "onShowCountDownDialogEvent");
        }
    }

    /**
     * Only events that ask for a dialog and have the charge or video position lead to a popup;
     * every event is logged at the end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldEvent(GoldEvent event) {
        if (event == null)
            return;
        if (event.isShowDialog()) {
            if (event.getPosition() == GoldEvent.POSITION_CHARGE// 充电
                    || event.getPosition() == GoldEvent.POSITION_VIDEO // 看视频
            ) {
                // Once lastGoldType becomes "index_videoInstall", it and dialogSource stop
                // changing, so later gold dialogs keep that source.
                if (!"index_videoInstall".equals(lastGoldType)) {
                    lastGoldType = event.getType();
                    dialogSource = event.getDialogSource();
                }

                if ("ad".equals(event.getType())) {
                    // For type "ad", a non-empty pendingGoldMsg becomes a motion dialog, which
                    // needs mainPresenter to be set; with the message set but no presenter,
                    // nothing appears.
                    if (pendingGoldMsg != null && !TextUtils.isEmpty(pendingGoldMsg)) {
                        if (mainPresenter != null) {
                            onMotionDialog(pendingGoldMsg, false);
                        }
                    } else {
                        showGoldDialog(event.getType(), event.getSource(), event.getDianSource());
                    }
                } else {
                    // 直接显示
                    showGoldDialog(event.getType(), event.getSource(), event.getDianSource());
                }
            }
        }
        LogUtils.i(logTag, "onGoldEvent Position = " + event.getPosition());
    }

    /**
     * Written only by onGoldEvent and compared there to freeze dialogSource.
     */
    private String lastGoldType;

    /**
     * A user-verify event resumes the sign-in withdrawal, but only if startTxSignIn has already
     * created the helper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserVerityEvent(UserVerityEvent event) {
        if (isFragmentDestroyed()) return;
        if (event == null)
            return;
        if (event.getPosition() == GoldEvent.POSITION_USER_VERIFY) {
            if (txSignInHelper != null) {
                txSignInHelper.onUserVerified();
            }

        }

    }

    /**
     * The position is compared as text with "" + GoldEvent.POSITION_CHARGE, the same string that
     * showTxGuideDialog passes to requestLogin; an empty code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindWXEvent(BindWXEvent event) {
        if (isFragmentDestroyed()) return;
        if (wechatBindPresenter != null) {
            if (event != null && !TextUtils.isEmpty(event.code) && TextUtils.equals(event.position, "" + GoldEvent.POSITION_CHARGE)) {
                wechatBindPresenter.bindWithCode(event.code);
            }
        }

    }

    /**
     * Without video it shows the red battery dialog; with video, the red and battery positions
     * both request task data the same way, and other positions are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryEvent(EventBattery batteryEvent) {
        if (batteryEvent == null) {
            return;
        }
        if (!batteryEvent.isShowVideo()) {
            showRedBatteryDialog(batteryEvent.getTaskId(), batteryEvent.getPosition());
        } else {
            if (EventBattery.POSITION_RED == batteryEvent.getPosition()) {
                if (mainPresenter != null) {
                    mainPresenter.requestTaskData(batteryEvent.getTaskId());
                }

            } else if (EventBattery.POSITION_BATTERY == batteryEvent.getPosition()) {
                if (mainPresenter != null) {
                    mainPresenter.requestTaskData(batteryEvent.getTaskId());
                }
            }
        }
    }

    /**
     * The charge-video position triggers the presenter's reward ad; the red-pack position loads
     * the floating red packet, whose reward is queued as a gold popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueEvent(ContinueEvent event) {
        if (event == null) {
            return;
        }
        if (event.getPosition() == GoldEvent.POSITION_CHARGE_VIDEO) {
            LogUtils.d("调用充电222", "");
            mainPresenter.showRewardAd();
            return;
        }
        if (event.getPosition() == GoldEvent.POSITION_RED_PACK) {
            loadFloatingHb();
        }
    }

    /**
     * EventBus picks handlers by parameter type, so this overload receives ContinueTaskEvent on
     * its own and takes no action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueEvent(ContinueTaskEvent event) {
    }

    /**
     * Only type 2 opens help; the check also blocks it while instance state is saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHelpEvent(HelpEvent event) {
        if (isFragmentUnavailable()) {
            return;
        }
        if (event.getType() == 2) {
            showHelpDialog();
        }
    }

    /**
     * Needs the flow-reward position and a non-empty task id. Type 1 asks a new model to grant the
     * reward for the stored uid when the activity is set, and reloads home data on success; type 2
     * reloads at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeRewardVideoTaskEvent(HomeRewardVideoTaskEvent event) {
        if (event != null && event.getPosition() == HomeRewardVideoTaskEvent.POSITION_FLOW_REWARD_TASK) {
            if (TextUtils.isEmpty(event.getTask())) {
                LogUtils.i(logTag, "Task rule id is null ");
                return;
            }
            HomeRewardVideoModel rewardVideoModel = new HomeRewardVideoModel(new ResultListener<RewardVideoBean>() {
                @Override
                public void onFailed(String errMsg, int code) {
                    LogUtils.i(logTag, "HomeRewardVideoModel onLoadDataFail ");
                }

                @Override
                public void onListLoaded(RewardVideoBean bean, int code) {
                    LogUtils.i(logTag, "HomeRewardVideoModel onLoadDataSuccess ");
                    requestHomeData(2);
                }
            });
            if (activity != null && event.getType() == 1) {
                rewardVideoModel.requestReward(UserManager.getInstance().readUid(), event.getTask());
            }
            if (event.getType() == 2) {
                requestHomeData(2);
            }
            LogUtils.i(logTag, "onHomeRewardVideoTaskEvent ");
        }
    }

    /**
     * Reloads only for the home-main position while the inherited isPageVisible flag is true;
     * events received while hidden are not kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomeEvent(RefreshHomeEvent event) {
        if (event != null) {
            LogUtils.i(logTag, "RefreshHomeEvent isVisible = " + isPageVisible);
            if (event.isRefresh() && event.getPosition() == RefreshHomeEvent.POSITION_HOME_MAIN && isPageVisible) {
                requestHomeData(2);
                LogUtils.i(logTag, "RefreshHomeEvent");
            }
        }
    }

    /**
     * Copied from the last gold event accepted in onGoldEvent and passed to
     * GoldDialogFragment.setArgs.
     */
    private String dialogSource;

    /**
     * Queues a gold popup with msg as text. isHuoDong selects POSITION_HOME_SIGN, and when a popup
     * at that position closes, the queue listener calls showInterstitialAd; POSITION_HOME_OTHER
     * leads to nothing after close.
     */
    @Override
    public void onMotionDialog(final String msg, boolean isHuoDong) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded() || isDetached()) {
            return;
        }
        if (LoginUtils.canShowMotionDialog()) {
            ShowGoldDialogFragment dialogFragment = ShowGoldDialogFragment.newInstance();
            dialogFragment.setArgs(msg, isHuoDong ? RefreshHomeEvent.POSITION_HOME_SIGN : RefreshHomeEvent.POSITION_HOME_OTHER, false, "运动界面弹窗");
            enqueueDialog(dialogFragment);
        }
    }

    @Override
    public void onShowGoldRequest(int gold) {
        showShowGoldDialog(gold);
    }

    /**
     * Called by the presenter after a reward. For the charge reward id it records WeChat presence
     * in chargeState. Without a reward it may toast, refreshes user info and stops. With a reward
     * it reloads the page after 1.5 s. Rewarded charge results and every other codeId then refresh
     * user info, queue a gold popup and clear pendingGoldMsg.
     */
    @Override
    public void onGoldReward(GoldBean event, String codeId) {
        if (isActivityGone()) return;
        if (HomePresenter.CHARGE_REWARD_ID.equals(codeId)) {
            boolean hasWechat = WechatUtils.isWechatInstalled(activity);
            // Needs shownCount at 0 or below but not -1, WeChat installed, chargeState not already
            // "1", and an active page. The next lines set chargeState to "1" whenever WeChat
            // exists, so a second call in a row gets false unless chargeState changes between
            // calls.
            boolean isFirst = HomePresenter.shownCount <= 0 && HomePresenter.shownCount != -1 && hasWechat && !"1".equals(mainPresenter.chargeState) && isPageActive;
            // 需要装了微信
            if (hasWechat) {
                mainPresenter.chargeState = "1";
            } else {
                mainPresenter.chargeState = "2";
            }

            if (!event.isReward()) {
                if (isFirst) {
                    if (!isFragmentUnavailable()) {
                        View view = ToastUtil.getCurrentToastView();
                        // Shows the limit toast only when no toast view is currently shown, so
                        // repeated results do not stack toasts.
                        if (view == null || !view.isShown()) {
                            ToastUtil.showToast("今日充电赚钱已达上限,请明日继续");
                        }
                    }
                }
                mainPresenter.requestUserInfo();
                return;
            }

            // The fragment may be gone 1500 ms later, so the task checks again before reloading
            // the page.
            DelayScheduler.postDelayed(new DelayedTask() {
                @Override
                public void run() {
                    if (isActivityGone()) return;
                    LogUtils.d("调用充电444", "");
                    mainPresenter.loadPage();
                }
            }, 1500);
        }
        // Reached for rewarded charge results and for every other codeId; the charge branch
        // returns earlier when no reward was given.
        mainPresenter.requestUserInfo();
        showShowGoldDialog(event.getGold());
        pendingGoldMsg = "";
        LogUtils.e(logTag, "msg = " + codeId + " gold = " + event.getGold());
    }

    /**
     * The event is not read; showTxGuideDialog calls this with null for users already bound to
     * WeChat.
     */
    @Override
    public void onWechatLoginSuccess(WechatBean event) {
        if (isActivityGone()) {
            return;
        }
        if (activity != null) {
            Intent intent = new Intent(activity, AtmWithDrawActivity.class);
            intent.putExtra("from_guide", true);
            startActivityForResult(intent, 10033);
        }
    }

    @Override
    public void onFlowExchange(FlowExchangeBean event) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && !isAdded()) {
        }

    }

    /**
     * Logs and returns for auto requests (type 2) with a positive result; no other case takes any
     * action.
     */
    @Override
    public void onRequestResult(Long result, int requestType) {
        if (requestType == 2 && result > 0) {
            LogUtils.i(logTag, "requestType REQUEST_AUTO");
            return;
        }
        if (!HomeActivity.isReady) {
        }
    }


    /**
     * Clears the save flag that onSaveInstanceState set; onResume clears it too and also flushes
     * the dialog queue.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        isSaveState = false;
    }


    // ======================= LifeCycle & 基础 =======================

    private boolean isSaveState;
    /**
     * Runs each task in order, printing any exception and moving on. Tasks stay in the list after
     * running; only checkUsagePermissionThen clears it.
     */
    public void runPendingTasks() {
        for (Callable<Void> task : pendingTasks) {
            try {
                task.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events can arrive before onCreateView
        // sets activity and mainPresenter.
        EventBus.getDefault().register(this);
        pageName = "充电界面";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        // Registered before the view exists; the callback clears the guide flag that
        // openUsageSettings set, then checks access again.
        usageAccessLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // 返回设置界面后检查
                        AppInfo.app.setSettingsGuideShowing(false);
                        if (PermissionUtils.hasUsageStatsPermission(activity)) {
                            runPendingTasks();
                        }
                    }
                });
        contentView = inflater.inflate(R.layout.home_main_fragment, container, false);
        contentView.setBackgroundResource(0);
        rootLayout = contentView.findViewById(R.id.fragment_root);
        // The fragment is passed twice, as view and as listener; restoreState then gets the saved
        // bundle, which is null on first creation.
        mainPresenter = new HomePresenter(activity, this, this);
        wechatBindPresenter = new WechatBindPresenter(activity, this);
        mainPresenter.restoreState(savedInstanceState);
        // The presenter supplies the page content; if it returns null, rootLayout stays empty.
        View homePage = mainPresenter.getHomeView();
        if (homePage != null) {
            rootLayout.addView(homePage);
        }
        adManager = InterstitialAdManager.getInstance(activity);
        // All result launchers are registered here, before mainPresenter.loadPage, so every flow
        // that launches them runs after registration.
        phoneStateLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                this::onPhoneStatePermission
        );
        permissionsLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                this::onCalendarPermissionResult
        );
        atmWithdrawLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onAtmWithdrawResult
        );
        messageAuthLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onMessageAuthResult
        );
        LogUtils.d("调用充电333", "");
        // First load of the page; later reloads go through requestHomeData or the delayed task in
        // onGoldReward.
        mainPresenter.loadPage();

        // Returns the view found by fragment_root rather than contentView itself.
        return rootLayout;
    }

    /**
     * Clears the save flag first and then calls enqueueDialog(null), so a popup queued while state
     * was saved shows now.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mainPresenter != null) {
            mainPresenter.resumeView();
        }
        isSaveState = false;
        enqueueDialog(null);
        isPageActive = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mainPresenter != null) {
            mainPresenter.onPause();
        }
        isPageActive = false;
    }

    /**
     * While this flag is set, enqueueDialog keeps popups queued and countdown and help events are
     * dropped.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        isSaveState = true;
    }

    /**
     * Unregisters from EventBus before destroying the presenter, so no event handler runs after
     * the presenter is torn down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mainPresenter != null) {
            mainPresenter.onDestroy();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Called on the inherited visibility change. If canShowInsert fails it returns after pausing
     * the presenter view, and isPageActive stays unchanged. Otherwise it posts HomeCommandEvent(1,
     * 0) and, 800 ms later, reloads home data and preloads the full-screen reward ad.
     */
    @Override
    public void onVisible() {
        LogUtils.d(logTag, "onVisible");
        if (mainPresenter != null) {
            mainPresenter.pauseView();
        }

        LogUtils.e(logTag, "onVisible");
        if (!LoginUtils.canShowInsert()) return;
        EventBus.getDefault().post(new HomeCommandEvent(1, 0));
        DelayScheduler.postDelayed(new DelayedTask() {
            @Override
            public void run() {
                if (isFragmentDestroyed()) return;
                requestHomeData(2);
                BestInterFullRewardAdPresenter.Companion.getInstance(activity).loadAd();
            }
        }, 800);
        initImmersionBar();
        isPageActive = true;
    }


    /**
     * True from onResume or onVisible until onPause or onInvisible; read only by the first-time
     * check in onGoldReward.
     */
    private boolean isPageActive = false;

    @Override
    public void onInvisible() {
        LogUtils.d(logTag, "onInvisible");
        isPageActive = false;
    }


    // ======================= 页面刷新 / 广告 / 各种弹窗 =======================
    @Override
    public void onError(String errMsg) {
        LogUtils.e(logTag, "errMsg = " + errMsg);
    }


    /**
     * The toast is skipped when the activity is already gone.
     */
    @Override
    public void onWechatLoginFailed(String msg) {
        if (isActivityGone()) {
            return;
        }
        ToastUtil.showToast("绑定失败，请稍后再试！");
    }

    /**
     * Common end of many flows. The first call may show the charge hint with this method as its
     * next step. After that it either shows the interstitial or goes straight to the withdrawal
     * guide dialog, and an interstitial's close or skip also ends in the guide dialog.
     */
    public void showInterstitialAd() {
        if (isActivityGone()) return;
        if (adManager == null)
            return;
        // The preference defaults to true, and showChargeRewardHint writes false before showing,
        // so the retry goes to the else branch. If canShowHintDialog fails, the preference stays
        // true, no popup appears and the retry never runs.
        if (AppPrefs.getBoolean("KEY_CHARGE_REWARD_HINT", true)) {
            showChargeRewardHint(new Runnable() {
                @Override
                public void run() {
                    showInterstitialAd();
                }
            });
        } else {
            // After the first interstitial has shown, KEY_STEP_CHAPING_FIRST is false, and later
            // interstitials then need app_cp_switch; with it off, the guide dialog shows instead.
            if (!AppPrefs.getBoolean("KEY_STEP_CHAPING_FIRST", true) && !AdSwitchConfig.appConfig.isApp_cp_switch()) {
                showTxGuideDialog();
                return;
            }
            if (interstitialShown) {
                showTxGuideDialog();
                return;
            }

            LogUtils.d("NewUserToAds ", "---显示插屏广告---");
            // The listener is set after showAd on the shared manager; showAdThen sets its own
            // listener on the same manager for its flow.
            adManager.showAd(activity, 1001);
            adManager.setAdListener(new RewardAdListener() {
                @Override
                public void onAdShow() {
                    interstitialShown = true;
                    AppPrefs.putBoolean("KEY_STEP_CHAPING_FIRST", false);
                }

                @Override
                public void onAdClose() {
                    // CP插屏不管有没有点击，都触发
                    EventTracker.getInstance().track(AppInfo.app.getApplicationContext(), "count_show_cp");
                    showTxGuideDialog();
                }

                @Override
                public void onAdSkip() {
                    showTxGuideDialog();
                }
            });
        }

    }

    /**
     * Created once and reused; its callback is set again on every call.
     */
    private TxGuideDialogFragment txGuideDialog;

    /**
     * Skipped when TimeUtils.isTodayShown reports the KEY_STEP_TX_DIALOG key, which is written
     * with the current time only when the dialog actually shows. It also needs first_tx_switch and
     * canShowTxGuide.
     */
    private void showTxGuideDialog() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded())
            return;
        if (TimeUtils.isTodayShown("KEY_STEP_TX_DIALOG")) {
            LogUtils.d("NewUserToAds ", "---今天已显示提现引导弹窗---");
            doNothing();
            return;
        }
        HomeMainUserDataBean userDataBean = getHomeUserData();
        if (userDataBean != null && userDataBean.isFirst_tx_switch()) {
            if (LoginUtils.canShowTxGuide()) {
                if (txGuideDialog == null) {
                    txGuideDialog = TxGuideDialogFragment.newInstance();
                }
                if (!txGuideDialog.isDialogShowing()) {
                    LogUtils.d("NewUserToAds ", "---提现引导弹窗---");
                    AppPrefs.putLong("KEY_STEP_TX_DIALOG", TimeUtils.getNowTime());
                    txGuideDialog.show(getChildFragmentManager(), "TxGuideDialog");
                    EventTracker.getInstance().track(AppInfo.app.getApplicationContext(), "count_show_tx_yd");

                }
                txGuideDialog.setCallback(new TxGuideCallback() {
                    @Override
                    public void onBindWx() {
                        // 已绑定微信则直接跳转提现
                        if (AdSwitchConfig.appConfig.getUserData() != null) {
                            if (AdSwitchConfig.appConfig.getUserData().isBind_wx()) {
                                onWechatLoginSuccess(null);
                                return;
                            }
                        }
                        if (wechatBindPresenter != null) {
                            wechatBindPresenter.requestLogin("" + GoldEvent.POSITION_CHARGE);
                        }
                    }

                    @Override
                    public void onCancel() {
                        doNothing();
                    }
                });
            }
        } else {
            LogUtils.d("NewUserToAds ", "---提现引导弹窗，已引导---");
            doNothing();
        }
    }

    /**
     * Returns null if the presenter, its view or the view's user info is missing.
     */
    private HomeMainUserDataBean getHomeUserData() {
        if (mainPresenter != null) {
            if (mainPresenter.getView() != null) {
                if (mainPresenter.getView().getUserInfo() != null) {
                    return mainPresenter.getView().getUserInfo().getData();
                }
            }
        }
        return null;
    }

    /**
     * Does nothing before onCreateView creates the presenter; every caller here passes type 2.
     */
    public void requestHomeData(int requestType) {
        if (mainPresenter == null) {
            return;
        }
        mainPresenter.loadData(requestType);
    }


    /**
     * A null argument only tries to show the next queued popup. Example: two gold popups arrive
     * together; the first shows and the second waits (size 1). Closing the first clears
     * currentDialog and calls this again, which removes and shows the second. Only the two types
     * below are shown, and they are the only types this class queues.
     */
    private void enqueueDialog(BaseDialogFragment newDialog) {
        if (newDialog != null) {
            dialogQueue.offer(newDialog); // 入队
            LogUtils.d(logTag, "加入队列 size = " + dialogQueue.size());
        }
        LogUtils.d(logTag, "addDialogToFifoShow currentDialog = " + currentDialog + " isOnSaveStatus = " + isSaveState);
        // 处于DialogFragment onSaveInstanceState状态时不弹出弹窗，避免state丢失导致弹窗无法消失
        if (currentDialog == null && !isSaveState) {
            currentDialog = dialogQueue.poll(); // 出队
            LogUtils.d(logTag, "读取队列 size = " + dialogQueue.size());
            if (currentDialog != null) {
                // 监听弹窗关闭时再show一个队列中的弹窗
                currentDialog.setOnDismissListener(new RedPackListener() {
                    @Override
                    public void onDialogClosed() {
                        // currentDialog still refers to the closing dialog here, because it is
                        // cleared only after this check.
                        if (currentDialog instanceof ShowGoldDialogFragment) {
                            ShowGoldDialogFragment currentFragment = (ShowGoldDialogFragment) currentDialog;
                            if (currentFragment.getPosition() == RefreshHomeEvent.POSITION_HOME_SIGN) {
                                showInterstitialAd();
                            }
                        }
                        // sourceFlag is 4 while a queued popup is shown and 0 after it closes;
                        // showSignInPopup sets it to 3.
                        HomeActivity.sourceFlag = 0;
                        currentDialog = null;
                        enqueueDialog(null);
                        LogUtils.d(logTag, "关闭弹窗监听");

                        Log.d("GoldDialogFragment", "关闭弹窗监听");
                    }
                });
                if (currentDialog instanceof GoldDialogFragment) {
                    LogUtils.d(logTag, "显示GoldDialogFragment弹窗");
                    HomeActivity.sourceFlag = 4;
                    ((GoldDialogFragment) currentDialog).show(getChildFragmentManager(), logTag);
                } else if (currentDialog instanceof ShowGoldDialogFragment) {
                    LogUtils.d(logTag, "显示ShowGoldDialogFragment弹窗");
                    HomeActivity.sourceFlag = 4;
                    ((ShowGoldDialogFragment) currentDialog).show(getChildFragmentManager(), logTag);
                }
            }
        }
    }

    // 内部广告
    @Override
    public void onOpenInnerSplash() {
        // Starts the splash screen with plain startActivity, so no result returns to this
        // fragment.
        Intent intent = new Intent(activity, InnerSplashActivity.class);
        intent.putExtra(InnerSplashActivity.EXTRA_FROM, 5);
        startActivity(intent);
    }

    /**
     * The amount becomes the popup text at POSITION_HOME_OTHER, so closing it never triggers the
     * interstitial.
     */
    private void showShowGoldDialog(int gold) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded() || isDetached())
            return;
        if (LoginUtils.canShowGoldPopup()) {
            ShowGoldDialogFragment dialogFragment = ShowGoldDialogFragment.newInstance();
            dialogFragment.setArgs("" + gold, RefreshHomeEvent.POSITION_HOME_OTHER, false, "充电赚弹窗");
            enqueueDialog(dialogFragment);
        }
    }

    private void showGoldDialog(String type, String source, String dianSource) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded() || !LoginUtils.canShowGoldDialog())
            return;
        // currentDialog is cleared before queuing, so this dialog can show at once even while
        // another queued popup is open; that earlier popup's dismiss listener clears currentDialog
        // again when it closes.
        currentDialog = null;
        GoldDialogFragment dialogFragment = GoldDialogFragment.newInstance();
        dialogFragment.setArgs(type, dialogSource, GoldEvent.POSITION_CHARGE, source, dianSource, RefreshHomeEvent.POSITION_HOME_MAIN, "充电赚弹窗");
        enqueueDialog(dialogFragment);
    }

    /**
     * A non-empty message opens the withdrawal success dialog, whose callback shows an ad and then
     * reloads; an empty message reloads at once. Returns null as the Kotlin Unit these lambdas
     * need.
     */
    private Unit showWithdrawOrRefresh(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            WithdrawSuccessDialog.showWithdraw(activity, msg, 4, 0, isPass -> onWithdrawRewardBack(isPass)
            );
        } else {
            requestHomeData(2);
        }
        return null;
    }

    /**
     * isPass is not read; every outcome shows an ad and then reloads home data.
     */
    private Unit onWithdrawRewardBack(Boolean isPass) {
        showAdThen(this::reloadHomeData);
        return null;
    }

    private void reloadHomeData() {
        requestHomeData(2);
    }

    // 展示插屏广告，关闭或跳过后执行 next
    private void showAdThen(Runnable next) {
        // next runs only after the ad closes or is skipped; if the activity is gone or adManager
        // is null, next never runs.
        if (isActivityGone()) return;
        if (adManager == null) return;
        adManager.showAd(activity, 1001);
        adManager.setAdListener(new RewardAdListener() {
            @Override
            public void onAdShow() {
                AppPrefs.putLong("KEY_STEP_CHAPING", TimeUtils.getNowTime());
                AppPrefs.putBoolean("KEY_STEP_CHAPING_FIRST", false);
            }

            @Override
            public void onAdClose() {
                // CP插屏不管有没有点击，都触发
                EventTracker.getInstance().track(AppInfo.app, "count_show_cp");
                next.run();
            }

            @Override
            public void onAdSkip() {
                next.run();
            }
        });
    }

    /**
     * Empty; the branches that call it end their flow there.
     */
    private void doNothing() {
    }

    @Override
    public void onHeaderTaskClick(@Nullable MainHeaderTaskBean task) {
        // A jlsp_num of 1 is passed as true; a confirmed message goes to showWithdrawOrRefresh,
        // and the second callback returns null without acting.
        HomeRtaWithdrawDialog.showDialog(activity, 1 == task.getJlsp_num(),
                msg -> showWithdrawOrRefresh(msg),
                () -> null);
    }

// ======================= 工具/弹窗 =======================


    private void showRedBatteryDialog(String taskId, int position) {
        // One dialog instance is reused and shown again only when not showing; a new task id and
        // position passed while it is showing are dropped.
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded() || !LoginUtils.canShowGoldDialog())
            return;
        if (redBatteryDialog == null) {
            redBatteryDialog = RedBatteryDialogFragment.newInstance();
            redBatteryDialog.showWithTask(getChildFragmentManager(), "RedBatteryDialogFragment", taskId, position);
        } else if (!redBatteryDialog.isDialogShowing()) {
            redBatteryDialog.showWithTask(getChildFragmentManager(), "RedBatteryDialogFragment", taskId, position);
        }
    }

    private RedBatteryDialogFragment redBatteryDialog;

    /**
     * A right answer plays the reward video at the red-pack position; a ContinueEvent with that
     * position makes onContinueEvent load the floating red packet.
     */
    private void showRedPackAnswer() {
        if (!LoginUtils.canShowRedPack()) return;
        if (redPackDialog == null) {
            redPackDialog = RedPackAnswerDialogFragment.newInstance();
        }
        if (!redPackDialog.isDialogShowing()) {
            redPackDialog.show(getChildFragmentManager(), logTag);
        }

        redPackDialog.setListener(new RedPackAnswerDialogFragment.OnAnswerListener() {
            @Override
            public void onAnswerRight() {
                showRewardVideoAd(GoldEvent.POSITION_RED_PACK);
            }

            @Override
            public void onAnswerWrong() {
            }
        });
    }

    private RedPackAnswerDialogFragment redPackDialog;


    /**
     * The instance is reused and shown only when it is not already showing, but its listener is
     * set to this fragment on every call.
     */
    private void showCountDownDialog(long residueTime, String type) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded() || !LoginUtils.canShowHintDialog())
            return;
        if (countDownDialog == null) {
            countDownDialog = CountDownDialogFragment.newInstance();
            countDownDialog.showWithTask(getChildFragmentManager(), "CountDownFragment", residueTime, type);
        } else if (!countDownDialog.isDialogShowing()) {
            countDownDialog.showWithTask(getChildFragmentManager(), "CountDownFragment", residueTime, type);
        }
        countDownDialog.setListener(this);
    }

    private CountDownDialogFragment countDownDialog;


    private HelpDialogFragment helpDialog;

    /**
     * Same reuse rule as the other dialogs; the help gate in LoginUtils must also pass.
     */
    private void showHelpDialog() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded() || !LoginUtils.canShowHelp())
            return;
        if (helpDialog == null) {
            helpDialog = HelpDialogFragment.newInstance();
            helpDialog.show(getChildFragmentManager(), "HelpDialog");
        } else if (!helpDialog.isDialogShowing()) {
            helpDialog.show(getChildFragmentManager(), "HelpDialog");
        }

    }


// ======================= 详细/危险操作 =======================

    @Override
    public void showSignInPopup() {
        // With no user data it returns quietly. If the popup switch is off, sign data is missing
        // or today is already signed, it goes to the interstitial. Otherwise, if canShowSignPopup
        // passes, it shows the sign-in popup, whose dismiss also leads to the interstitial.
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded())
            return;
        HomeMainUserDataBean userDataBean = getHomeUserData();
        if (userDataBean == null) return;
        if (userDataBean.isSign_pop_switch() && userDataBean.getSign_data() != null) {
            List<SignInDataHomeBean.DailyGold> dailyGoldList = userDataBean.getSign_data().getDaily_gold();
            // Signed means any entry has is_today true and a non-zero is_signed; a null or empty
            // list counts as unsigned.
            boolean isSign = dailyGoldList != null && !dailyGoldList.isEmpty() &&
                    dailyGoldList.stream().anyMatch(gold -> gold.is_today() && gold.is_signed() != 0);

            if (isSign) {
                LogUtils.d("NewUserToAds ", "---已签到---");
                showInterstitialAd();
                return;
            }
            signInData = userDataBean.getSign_data();
            if (LoginUtils.canShowSignPopup()) {
                HomeActivity.sourceFlag = 3;
                // The dialog is built once with the first call's sign data; later calls update
                // signInData but reuse that instance.
                if (newerSignInDialog == null) {
                    newerSignInDialog = new NewerSignInDialog(activity, signInData, permissionsLauncher, this::onNewerSignGoldClick, this::onNewerSignDismiss);
                }
                XPopup.Builder builder = new XPopup.Builder(activity);
                builder.popupWidth(ScreenUtils.screenWidth(activity))
                        .asCustom(newerSignInDialog)
                        .show();
                isSignDialogShowing = true;

            }
        } else {
            LogUtils.d("NewUserToAds ", "---已显示签到弹窗---");
            showInterstitialAd();
        }


    }

    /**
     * Clears the showing flag first, so a later calendar failure still falls back to the
     * interstitial.
     */
    private Unit onNewerSignDismiss() {
        isSignDialogShowing = false;
        LogUtils.d("NewUserToAds ", "---签到弹窗关闭，显示插屏---");
        showInterstitialAd();
        return null;
    }

    /**
     * Decides whether a calendar grant refreshes the sign dialog or retries reminders, and whether
     * a calendar failure shows the interstitial.
     */
    private boolean isSignDialogShowing = false;

    /**
     * Clears the flag before starting the withdrawal, so calendar results that follow take the
     * reminder path.
     */
    private Unit onNewerSignGoldClick(SignInDataHomeBean.DailyGold dailyGold) {
        isSignDialogShowing = false;
        startTxSignIn(dailyGold);
        return null;
    }

    /**
     * Code 1 with a WithdrawResult shows the success popup; code 2 checks phone permission; code 3
     * opens message verification; any other code, or code 1 with other data, shows the
     * interstitial. days is 2 for day 7, else 1 if reminders exist, else 0. Example: day 7 gives
     * days 2, which later opens the withdrawal screen.
     */
    private Unit onSignTxResult(SignInDataHomeBean.DailyGold dailyGold, Integer code, Object data) {
        if (code == 1 && data instanceof WithdrawResult) {
            int days;
            if (dailyGold.getDay() != null && dailyGold.getDay() == 7) {
                days = 2;
            } else {
                days = SignRemindCalendarUtil.Companion.hasReminders(activity) ? 1 : 0;
            }
            EventTracker.getInstance().track(AppInfo.app, "signpopup-withdraw-success");
            WithdrawResult result = (WithdrawResult) data;
            // txType 2 maps to dialog type 0 and every other txType to 1.
            showWithdrawSuccessDialog(MoneyFormatter.format(result.getMoney()),
                    days, result.getTxType() == 2 ? 0 : 1);
        } else if (code == 2) {
            checkPhonePermission();
        } else if (code == 3) {
            if (!isFragmentDestroyed()) {
                Intent intent = new Intent(activity, MessageAuthActivity.class);
                intent.putExtra("position", GoldEvent.POSITION_USER_VERIFY);
                messageAuthLauncher.launch(intent);
            }

        } else {
            showInterstitialAd();
        }
        return null;
    }

    private TxSignInHelper txSignInHelper;

    /**
     * Either way the helper ends up in continueWithdraw, directly here or after the permission
     * result.
     */
    private void checkPhonePermission() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            phoneStateLauncher.launch(Manifest.permission.READ_PHONE_STATE);
        } else if (txSignInHelper != null) {
            txSignInHelper.continueWithdraw();
        }
    }

    /**
     * The helper is created once and reused; each call replaces its callback so results refer to
     * this call's dailyGold.
     */
    private void startTxSignIn(SignInDataHomeBean.DailyGold dailyGold) {
        if (dailyGold == null) return;
        if (txSignInHelper == null)
            txSignInHelper = new TxSignInHelper(activity);
        txSignInHelper.setCallback((code, data) -> onSignTxResult(dailyGold, code, data));
        txSignInHelper.start(dailyGold);
    }


    /**
     * The granted value is not read; the withdrawal continues whether or not the permission was
     * given.
     */
    private void onPhoneStatePermission(Boolean granted) {
        if (txSignInHelper != null) {
            txSignInHelper.continueWithdraw();
        }
    }

    /**
     * Any result code, including cancel, leads to the interstitial.
     */
    private void onAtmWithdrawResult(ActivityResult result) {
        showInterstitialAd();
    }

    /**
     * RESULT_OK takes no action here; onUserVerityEvent is where the helper is told about
     * verification.
     */
    private void onMessageAuthResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) {
            ToastUtil.showToast("验证失败!");
            showInterstitialAd();
        }
    }


    /**
     * The popup is 40 dp narrower than the screen; its callback forwards the flag with the days
     * computed in onSignTxResult.
     */
    private void showWithdrawSuccessDialog(String amount, int days, int type) {
        XPopup.Builder builder = new XPopup.Builder(activity);
        builder.popupWidth(ScreenUtils.screenWidth(activity) - ScreenUtils.dp2px(activity, 40.0F));


        BasePopupView popupView = new WithdrawSuccessDialog(activity, amount, days, type,
                isBind -> onWithdrawSuccessCallback(days, isBind));
        builder.asCustom(popupView)
                .show();
    }

    /**
     * A bonus sets a calendar reminder. Otherwise, the first time with no reminders a notify popup
     * appears and the flag is saved. After that, days 2 or 3 open the withdrawal screen and other
     * values show the interstitial. Example: days 2, no bonus, flag already set, so the withdrawal
     * screen opens and its return shows the interstitial.
     */
    private Unit onWithdrawSuccessCallback(int days, Boolean isBonus) {
        if (isBonus) {
            if (signRemindUtil == null) {
                signRemindUtil = new SignRemindCalendarUtil();
            }
            signRemindUtil.setCallBack(this::onSignRemindResult);
            signRemindUtil.setSignRemind(activity, true);
        } else {
            if (!AppPrefs.getBoolean("KEY_IS_SHOW_TX_NOTIFY", false)
                    && !SignRemindCalendarUtil.Companion.hasReminders(activity)) {
                AppPrefs.putBoolean("KEY_IS_SHOW_TX_NOTIFY", true);
                XPopup.Builder builder = new XPopup.Builder(activity);
                builder.popupWidth(ScreenUtils.screenWidth(activity) - ScreenUtils.dp2px(activity, 40.0F));
                // isAuth 0 follows the same days rule as below; any other value sets reminders,
                // whose result goes to onSignRemindResult.
                BasePopupView popupView = new TxNotifyReDialog(activity, isAuth -> {
                    if (isAuth == 0) {
                        if (days == 2 || days == 3) {
                            Intent intent = new Intent(activity, AtmWithDrawActivity.class);
                            intent.putExtra("from_guide", true);
                            atmWithdrawLauncher.launch(intent);
                        } else {
                            showInterstitialAd();
                        }

                    } else {
                        if (signRemindUtil == null) {
                            signRemindUtil = new SignRemindCalendarUtil();
                        }
                        signRemindUtil.setCallBack(this::onSignRemindResult);
                        signRemindUtil.setSignRemind(activity, true);
                    }
                    return null;
                });
                builder.asCustom(popupView)
                        .show();
                return null;
            }
            if (days == 2 || days == 3) {
                Intent intent = new Intent(activity, AtmWithDrawActivity.class);
                intent.putExtra("from_guide", true);
                atmWithdrawLauncher.launch(intent);
            } else {
                showInterstitialAd();
            }
        }
        return null;
    }

    /**
     * Opens settings through the launcher, then starts a guide activity by class name on top of
     * it, and raises the guide flag that the launcher callback clears.
     */
    private void openUsageSettings() {
        usageAccessLauncher.launch(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        Intent intent = new Intent();
        intent.setClassName(activity, "com.cd.cddr.activity.SettingGuideActivity");
        startActivity(intent);
        AppInfo.app.setSettingsGuideShowing(true);
    }

    // 检查权限与执行任务
    public void checkUsagePermissionThen(Callable<Void> task) throws Exception {
        // Without usage access, the task waits in pendingTasks, in place of an earlier one, and
        // the permission dialog opens. Exceptions from the task propagate to the caller.
        if (!PermissionUtils.hasUsageStatsPermission(activity)) {
            // Replacing the list keeps only the newest task, so clicking twice before granting
            // access runs the boost screen once.
            pendingTasks.clear();
            pendingTasks.add(task);
            DialogAskPermission dialog =
                    DialogAskPermission.newInstance(Settings.ACTION_USAGE_ACCESS_SETTINGS,
                            this::openUsageSettings
                    );
            dialog.show(getChildFragmentManager(), DialogAskPermission.class.getName());
        } else {
            task.call();
        }
    }

    /**
     * Unlike isFragmentUnavailable, this ignores the saved-state flag, so work can still start
     * between onSaveInstanceState and onResume.
     */
    private boolean isActivityGone() {
        return activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded() || isDetached();
    }

    /**
     * 获取权限之后启动
     */
    private Void startPhoneBoost() throws Exception {
        // Has the Callable<Void> shape so it can wait in pendingTasks; the intent names the target
        // activity by class name.
        Intent intent = new Intent();
        intent.setClassName(activity, "com.cd.cddr.activity.PhoneBoostActivity");
        activity.startActivity(intent);
        return null;
    }

    /**
     * 0 requests both calendar permissions, whose result reaches onCalendarPermissionResult; any
     * other value toasts success and shows the interstitial.
     */
    private Unit onSignRemindResult(Integer isAuth) {
        if (isAuth == 0) {
            permissionsLauncher.launch(new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR});
        } else {
            ToastUtil.showToast("已成功添加至日历");
            showInterstitialAd();
        }
        return null;
    }

    private void onCalendarPermissionResult(Map<String, Boolean> isGranted) {
        // Counts as failure when the map is empty or either permission is denied. On failure the
        // interstitial shows only when the sign dialog is not showing; on success the open sign
        // dialog refreshes, or else the reminder is set again.
        if (isGranted.isEmpty() || !isGranted.get(Manifest.permission.WRITE_CALENDAR) || !isGranted.get(Manifest.permission.READ_CALENDAR)) {
            ToastUtil.showToast("设置提醒失败！");
            if (!isSignDialogShowing) {
                showInterstitialAd();
            }
        } else {
            if (isSignDialogShowing) {
                if (newerSignInDialog != null) {
                    newerSignInDialog.refreshCalendar();
                }
            } else if (signRemindUtil != null) {
                signRemindUtil.setSignRemind(activity, true);
            }
        }
    }

    private FloatingHbModel floatingHbModel;
    /**
     * The model is created once, and its callback does nothing after the fragment is destroyed;
     * every successful load queues a gold popup.
     */
    private void loadFloatingHb() {
        if (floatingHbModel == null) {
            floatingHbModel = new FloatingHbModel(new FloatingHbCallback() {
                @Override
                public void onError(String errMsg) {
                    if (isFragmentDestroyed()) return;
                    LogUtils.e(logTag, "FloatingHbModel errMsg = " + errMsg);
                }

                @Override
                public void onGoldReward(GoldBean goldBean, String source) {
                    if (isFragmentDestroyed()) return;
                    showShowGoldDialog(goldBean.getGold());
                }
            });
        }
        floatingHbModel.load();
    }
    // 请求奖励激励视频
    private void showRewardVideoAd(int source) {
        // Returns before any ad work when canShowRewardVideo fails. The request carries the source
        // position and is also passed to its own listener.
        LogUtils.e(logTag, "--showVideoAd--调用激励视频");
        if (!LoginUtils.canShowRewardVideo())
            return;
        AppInfo.app.setRequestType(0);
        BestInterFullRewardAdPresenter bestInterFullRewardAdPresenter = BestInterFullRewardAdPresenter.Companion.getInstance(activity);
        AdRequest request = new AdRequest(activity, 5000);
        request.setParams(source, "", "");
        bestInterFullRewardAdPresenter.show(activity, request.build(), new AdRequestListener(request));

    }

    @Override
    public void initImmersionBar() {
        // White status and navigation bars with dark status icons; onVisible applies this each
        // time the page is shown.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(false)
                .statusBarDarkFont(true)
                .statusBarColor("#ffffff")
                .navigationBarColor("#ffffff")
                .init();
    }


    @Override
    public void onRedPackClick() {
        showRedPackAnswer();
    }

    /**
     * A null next step becomes a no-op. The preference is written false before the popup shows, so
     * showInterstitialAd shows the hint only once. If canShowHintDialog fails, nothing shows and
     * nextStep never runs.
     */
    private void showChargeRewardHint(Runnable nextStep) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded())
            return;
        if (nextStep == null) {
            nextStep = new Runnable() {
                @Override
                public void run() {
                }
            };
        }
        if (LoginUtils.canShowHintDialog()) {
            AppPrefs.putBoolean("KEY_CHARGE_REWARD_HINT", false);
            XPopup.Builder builder = new XPopup.Builder(activity);
            builder.popupWidth(ScreenUtils.screenWidth(activity));
            ChargeRewardHintDialog rewardHintDialog = new ChargeRewardHintDialog(activity, nextStep);
            builder.asCustom(rewardHintDialog).show();
        }


    }

    /**
     * Same as isActivityGone, plus the saved-state flag, so handlers that check it stay idle
     * between onSaveInstanceState and onResume.
     */
    private boolean isFragmentUnavailable() {
        return isSaveState || activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded() || isDetached();
    }

}
