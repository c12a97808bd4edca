/*
 * Builds and drives a home screen made of one RecyclerView whose rows come from a typed object
 * list. Rows are matched to row binders by class, and the header is a HomeMainUserInfo at position
 * 0. Setup happens in onCreate: it registers for EventBus events, inflates the layout, wires the
 * views and battery broadcasts, and then asks HomePresenter for data after a short delay. The
 * presenter reports back through onDataLoaded or onLoadError. onDataLoaded fills the list, sets up
 * the floating widget, and starts 1.1-second timers that count down fields inside the shown items.
 * EventBus events for battery, gold and sign-in patch the header row in place, and onDestroyView
 * undoes the registrations and stops the timers.
 */
package com.garrilix.walk.home.view;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bytedance.msdk.adapter.util.WeakHandler;
import com.garrilix.common.app.AppInfo;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.walk.ATMTaskInfo;
import com.garrilix.common.bean.walk.BatteryChangeEvent;
import com.garrilix.common.bean.walk.FlowExchangeBean;
import com.garrilix.common.bean.walk.GoldUpdateEvent;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.common.bean.walk.HomeLotteryTask;
import com.garrilix.common.bean.walk.HomeMainUserDataBean;
import com.garrilix.common.bean.walk.HomeMainUserInfo;
import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.common.bean.walk.HomeSignTask;
import com.garrilix.common.bean.walk.HomeSingleImageTask;
import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle;
import com.garrilix.common.bean.walk.HomeToolImageTask;
import com.garrilix.common.bean.walk.HomeUpdateFloatViewEvent;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;
import com.garrilix.common.bean.walk.SignRewardBean;
import com.garrilix.common.bean.walk.TabConfigEvent;
import com.garrilix.common.bean.walk.VideoTaskInfo;
import com.garrilix.common.event.EventCodes;
import com.garrilix.common.event.SignEvent;
import com.garrilix.common.event.WithdrawRefreshEvent;
import com.garrilix.common.model.AdSwitchConfig;
import com.garrilix.common.receiver.BatteryChangingReceiver;
import com.garrilix.common.utils.LoginUtils;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.TargetWithdrawDialog;
import com.garrilix.walk.dialog.WithdrawSuccessDialog;
import com.garrilix.walk.home.activity.HomeActivity;
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity;
import com.garrilix.walk.utils.StringUtil;
import com.garrilix.walk.widget.FloatingWidget;
import com.garrilix.walk.widget.PullRefreshLayout;
import com.garrilix.walk.widget.XLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AtmTaskViewBinder;
import unnamed.CategoryTitleViewBinder;
import unnamed.DividerViewBinder;
import unnamed.DelayScheduler;
import unnamed.DelayedTask;
import unnamed.AppPrefs;
import unnamed.FloatingHbCallback;
import unnamed.HomeListener;
import unnamed.HomePresenter;
import unnamed.ImageTaskViewBinder;
import unnamed.LifecycleCallback;
import unnamed.LogUtils;
import unnamed.LotteryTaskViewBinder;
import unnamed.RechargeTopItemViewBinder;
import unnamed.SingleImageViewBinder;
import unnamed.TaskActionListener;
import unnamed.TaskListItemViewBinder;
import unnamed.ToolImageViewBinder;
import unnamed.VideoTaskViewBinder;

/**
 * 首页主页面View
 * 职责：视图创建、事件响应、界面刷新
 * 数据逻辑委托给 HomePresenter
 */
public class BatteryChangeNewView implements
        WeakHandler.IHandler,
        PullRefreshLayout.OnRefreshListener,
        FloatingHbCallback,
        TaskActionListener,
        LifecycleCallback {

    /**
     * Tag passed to every LogUtils call in this class.
     */
    private String logTag = "BatteryChangeNewView";
    /**
     * Bound to this object as its IHandler; onDestroyView clears its pending messages and
     * callbacks.
     */
    private final WeakHandler handler = new WeakHandler(this);

    // === Context ===
    private final Activity activity;
    /**
     * Source of all list data; results come back through onDataLoaded and onLoadError. Its
     * rtaChecked and pendingAction fields are also read and written here.
     */
    private HomePresenter presenter;

    // === UI ===
    private RelativeLayout rootView;
    /**
     * The list comes from R.id.recycler_view in the inflated root, so it is null until initViews
     * runs.
     */
    private RecyclerView recyclerView;
    /**
     * Pull-to-refresh container; this object is its listener, and every load result turns its
     * spinner off.
     */
    private PullRefreshLayout refreshLayout;
    /**
     * Vertical layout manager set on recyclerView in initViews.
     */
    private XLinearLayoutManager layoutManager;
    /**
     * Maps each item class to a binder; its items list is the same taskItems list, so list indexes
     * match adapter positions.
     */
    private MultiTypeAdapter adapter;
    /**
     * Shown when there is nothing to display or the header data is missing. Tapping it retries the
     * load when the user is logged in.
     */
    private TextView emptyView;
    /**
     * Loading indicator that is hidden on success, on error and on manual retry.
     */
    private ProgressBar loadingBar;
    /**
     * Feedback entry point, visible only when the header data carries a kf_url.
     */
    private ImageView feedbackView;
    /**
     * Shown unless the header data reports isBaiYuanFinish; tapping it opens
     * CashRedEnvelopeActivity.
     */
    private LinearLayout animationLayout;
    /**
     * Floating icon started or stopped on each successful load, depending on whether pfhbIcon is
     * set.
     */
    private FloatingWidget floatingWidget;

    // === Data ===
    private List<Object> taskItems = new ArrayList<>();
    /**
     * Header from the latest successful load; the feedback click and updateTaskList read it.
     */
    private HomeMainUserInfo userInfo;
    /**
     * Host callbacks for dialogs, popups and navigation; every use is guarded by a null check.
     */
    private HomeListener listener;
    /**
     * Non-null only while registered, which lets the register and unregister methods guard against
     * doing the same work twice.
     */
    private BatteryChangingReceiver batteryReceiver;

    // === Countdown Timers ===
    private Timer videoTimer;
    /**
     * Second video timer, started by startVideoCountdown. It decrements the same remain_time field
     * that videoTimer does.
     */
    private Timer videoCountdownTimer;
    /**
     * Ticks the countdown field of task list rows.
     */
    private Timer taskCountdownTimer;
    /**
     * Ticks the header's task times and yundongRedTime.
     */
    private Timer stepTimer;
    /**
     * Each started flag makes its start method run once per instance. The stop methods cancel the
     * Timer but leave the flag set, so a later start call returns early.
     */
    private boolean videoTimeStarted = false;
    private boolean videoCountdownStarted = false;
    private boolean taskCountdownStarted = false;
    private boolean stepCountdownStarted = false;

    // === 加载失败重试标记 ===
    private boolean needsRetry = false;

    /**
     * Only stores the collaborators; views, receiver and EventBus registration are set up in
     * onCreate.
     */
    public BatteryChangeNewView(Activity activity, HomePresenter presenter, HomeListener listener) {
        this.activity = activity;
        this.presenter = presenter;
        this.listener = listener;
    }

    // region ========== 生命周期 ==========

    public void onCreate(Bundle savedInstanceState) {
        // Without an activity nothing is inflated or registered, so the view fields stay null.
        if (activity == null) return;

        // Registered before anything else; onDestroyView unregisters it.
        EventBus.getDefault().register(this);

        // Inflated with no parent, so the caller must attach getRootView() to its own container.
        rootView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.home_net_change_view_new, null);

        // initViews needs rootView to exist, so it must run after the inflate.
        initViews();
        registerBatteryReceiver();

        // Login setup and the first load run 150 ms later through DelayScheduler instead of inline
        // in onCreate.
        DelayScheduler.postDelayed(new DelayedTask() {
            @Override
            public void run() {
                LoginUtils.initLogin();
                BatteryChangeNewView.this.loadData();
            }
        }, 150);
    }

    /**
     * onStart, onResume, onPause and onStop do nothing here.
     */
    @Override
    public void onStart() {}

    public void onResume() {}

    /**
     * 上次加载失败时重新请求数据
     */
    public void retryLoad() {
        // needsRetry is set only by onLoadError and is cleared before reloading. One failure
        // therefore causes at most one retry here, and a success clears it as well.
        if (needsRetry) {
            needsRetry = false;
            loadData();
        }
    }

    public void onPause() {}

    public void onStop() {}

    /**
     * Undoes onCreate: it unregisters the bus and the receiver and stops all four timers.
     */
    public void onDestroyView() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
        unregisterBatteryReceiver();
        stopVideoTimer();
        stopVideoCountdown();
        stopStepCountdown();
        stopTaskCountdown();
    }

    // endregion

    // region ========== 数据请求 ==========

    /**
     * 请求主页数据（委托 Presenter）
     */
    private void loadData() {
        // Initial and retry loads pass 2 to the presenter; pull-to-refresh passes 1.
        if (presenter == null) return;
        presenter.loadData(2);
    }

    // endregion

    // region ========== 重试/刷新 ==========

    @Override
    public void onRefresh() {
        // A TabConfigEvent is posted alongside the reload so tab configuration is refreshed with
        // the list.
        if (presenter == null) return;
        EventBus.getDefault().post(new TabConfigEvent());
        presenter.loadData(1);
    }

    /**
     * Clears the loading and empty views before asking for a new load; the result then shows the
     * list or the empty view again.
     */
    public void onRetryClick() {
        hideLoading();
        hideEmptyView();
        if (presenter == null) return;
        presenter.loadData(2);
    }

    /**
     * Proceeds only while HomeActivity.refreshFlag is 0, which onLoadError resets. It opens the
     * sign-in popup through onSignTaskClick with a null task.
     */
    private void refreshAfterSign() {
        if (HomeActivity.refreshFlag != 0) return;
        onSignTaskClick(null);
    }

    // endregion

    // region ========== Presenter 回调实现 ==========

    public void onDataLoaded(List<Object> data) {
        // Any result delivered here ends the retry state, even when the data is empty.
        needsRetry = false;

        hideLoading();
        // Stops the pull-to-refresh spinner whichever path follows.
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
        if (adapter != null) {
            // An empty result keeps rows already shown and shows the empty view only when the
            // adapter has none. Because it returns here, the RTA check at the end is skipped.
            if (data == null || data.isEmpty()) {
                if (adapter.getItems().isEmpty()) showEmptyView();
                return;
            }

            // Element 0 must be the header. When it is not, the list is left unchanged and the
            // empty view is shown.
            if (data.get(0) != null && data.get(0) instanceof HomeMainUserInfo) {
                userInfo = (HomeMainUserInfo) data.get(0);
                // The feedback icon is hidden when there is no data or no kf_url.
                feedbackView.setVisibility(userInfo.getData() == null || TextUtils.isEmpty(userInfo.getData().getKf_url()) ? View.GONE : View.VISIBLE);
                HomeMainUserDataBean userDataBean = userInfo.getData();
                if (userDataBean == null) {
                    showEmptyView();
                    return;
                }

                // 同步支付宝绑定状态
                AdSwitchConfig.appConfig.setBind_zfb(userDataBean.isBind_zfb());

                // 浮窗
                if (floatingWidget != null && !isActivityGone()) {
                    // The floating widget is set up only while the activity is alive. An empty
                    // icon URL stops it; otherwise it is prepared, loaded by Glide with a fallback
                    // image, initialised, anchored and started.
                    String floatUrl = userDataBean.getPfhbIcon();
                    LogUtils.e(logTag, "floatUrl = " + floatUrl);
                    if (TextUtils.isEmpty(floatUrl)) {
                        floatingWidget.stop();
                        LogUtils.e(logTag, "floatingWidget stop ");
                    } else {
                        floatingWidget.prepare();
                        // Glide is given the application context rather than the activity.
                        Glide.with(AppInfo.app.getApplicationContext())
                                .load(floatUrl)
                                .error(R.mipmap.home_icon_piao)
                                .into(floatingWidget);
                        floatingWidget.init(activity);
                        floatingWidget.setAnchor(8);
                        floatingWidget.start();
                        LogUtils.e(logTag, "floatingWidget start ");
                    }
                }

                // 倒计时
                for (int i = 1; i < data.size(); i++) {
                    Object o = data.get(i);
                    if (o instanceof VideoTaskInfo) {
                        VideoTaskInfo videoTask = (VideoTaskInfo) o;
                        // Only the first VideoTaskInfo is checked, because the loop breaks after
                        // it either way. The timer starts only when remain_time is above 1, so a
                        // value of 1 does not start it.
                        if (videoTask.getData() != null && videoTask.getData().getRemain_time() > 1) startVideoTimer();
                        break;
                    }
                }
                for (int i = 1; i < data.size(); i++) {
                    Object o = data.get(i);
                    // The task timer starts as soon as any task row has a countdown above 1.
                    if (o instanceof HomeTask.DataBean.ListBean && ((HomeTask.DataBean.ListBean) o).getCountdown() > 1) {
                        startTaskCountdown();
                        break;
                    }
                }
                if (animationLayout != null && userDataBean != null) {
                    if (userDataBean.isBaiYuanFinish()) {
                        animationLayout.setVisibility(View.GONE);
                    } else {
                        animationLayout.setVisibility(View.VISIBLE);
                    }
                }

                // 显示数据
                hideEmptyView();
                // taskItems is refilled in place and set on the adapter again, so the timers,
                // which read taskItems, see the new items.
                taskItems.clear();
                taskItems.addAll(data);
                adapter.setItems(taskItems);
                adapter.notifyDataSetChanged();

                // The step timer starts when yundongRedTime is above 1. updateTaskList can also
                // start it from header task times.
                if (userInfo != null && userInfo.getData() != null && userInfo.getData().getYundongRedTime() > 1) startStepCountdown();
            } else {
                // Shown when the first element is not a HomeMainUserInfo.
                showEmptyView();
            }

            // 发送刷新事件
            EventBus.getDefault().post(new HomeUpdateFloatViewEvent());
        }

        // RTA 检查
        if (!presenter.rtaChecked) {
            // rtaChecked lives on the presenter, so this branch runs once per presenter, not once
            // per load.
            presenter.rtaChecked = true;
            if (!AdSwitchConfig.appConfig.isRta_is_tx()) {
                // pendingAction 1 is later consumed by checkRedirect or checkRtaTarget, and each
                // resets it to -1.
                presenter.pendingAction = 1;
                presenter.loadUserInfo();
            } else {
                // When isRta_is_tx is true, the withdraw refresh is posted at once and no user
                // info is requested.
                EventBus.getDefault().post(new WithdrawRefreshEvent(true));
            }
        }
    }

    public void onLoadError(String error) {
        LogUtils.d(logTag, error);
        // Marks the next retryLoad call as the one that reloads.
        needsRetry = true;

        hideLoading();
        // Reset so that refreshAfterSign can run after a failed load.
        HomeActivity.refreshFlag = 0;
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
        if (adapter == null) return;

        // Rows that are already shown stay visible, and the empty view appears only when there are
        // none.
        if (adapter.getItems() != null && !adapter.getItems().isEmpty()) {
            hideEmptyView();
        } else {
            showEmptyView();
        }
    }

    @Override
    public void onError(String msg) {
        LogUtils.e(logTag, "errMsg = " + msg);
    }

    public void onToolImageClick() {
        if (listener != null) listener.onOpenInnerSplash();
    }

    @Override
    public void onSignTaskClick(HomeSignTask task) {
        if (listener != null) listener.showSignInPopup();
    }

    @Override
    public void onCashTaskClick(MainHeaderTaskBean item) {
        if (listener != null) listener.onHeaderTaskClick(item);
    }

    /**
     * 显示提现成功弹窗
     */
    private Unit showWithdrawSuccess(String msg) {
        // Opens the success dialog with the message. Its callback posts a WithdrawRefreshEvent and
        // returns null, which stands for Kotlin's Unit.
        WithdrawSuccessDialog.showWithdraw(
                activity, msg, 4, 0,
                count -> {
                    EventBus.getDefault().post(new WithdrawRefreshEvent(true));
                    return null;
                }
        );
        // Returns null as Unit so it fits the Kotlin lambda given to TargetWithdrawDialog.
        return null;
    }

    @Override
    public void onGoldReward(GoldBean response, String type) {
        // Sends the reward's gold amount to the host.
        if (listener != null) listener.onShowGoldRequest(response.getGold());
        LogUtils.e(logTag, "msg = " + type + " gold = " + response.getGold());
    }

    /**
     * Asks the host for the gold dialog with the reward's gold and true.
     */
    public void onSignRewardReceived(SignRewardBean data) {
        LogUtils.d("NewUserToAds ", "---签到获得奖励，金币弹窗---");
        if (listener != null) listener.onMotionDialog(data.getGold(), true);
    }

    // endregion

    // region ========== 事件处理 ==========

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryChangeEvent(BatteryChangeEvent event) {
        // When the event is present but not a charging change, the header is left alone.
        if (event == null) return;
        // Only the header at index 0 carries battery status. presenter.hideLoading runs even when
        // the list is empty or the event is not a charging change.
        if (event.isBatteryChanging() && taskItems != null && !taskItems.isEmpty()) {
            // The header object is changed in place and only row 0 is redrawn.
            Object item = taskItems.get(0);
            if (item instanceof HomeMainUserInfo) {
                ((HomeMainUserInfo) item).setBatteryStatus(event.getStatus());
                if (adapter != null) adapter.notifyItemChanged(0);
            }
        }
        presenter.hideLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldUpdateEvent(GoldUpdateEvent event) {
        // The stored gold string defaults to "0" and is parsed by StringUtil.parseGold before it
        // is set on the header data; only row 0 is redrawn.
        if (event == null || taskItems == null || taskItems.isEmpty()) return;
        Object o = taskItems.get(0);
        if (o instanceof HomeMainUserInfo) {
            HomeMainUserDataBean dataBean = ((HomeMainUserInfo) o).getData();
            if (dataBean != null) {
                String value = AppPrefs.getString("KEY_USER_GOLD", "0");
                dataBean.setGold(StringUtil.parseGold(value));
                if (adapter != null) adapter.notifyItemChanged(0);
            }
        }
    }

    /**
     * Only successful sign-ins matter. The follow-up runs 200 ms later on the root view's queue
     * and is then further gated by refreshAfterSign.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignIn(SignEvent event) {
        if (event == null) return;
        if (event.isSignSuccess()) {
            rootView.postDelayed(() -> refreshAfterSign(), 200);
        }
    }

    // endregion

    // region ========== 视图初始化 ==========

    private void initViews() {
        // Each item class in taskItems needs a binder registered here before the list is set on
        // the adapter.
        adapter = new MultiTypeAdapter();

        // The header binder receives this object, which lets it call the TaskActionListener
        // methods here.
        adapter.register(HomeMainUserInfo.class, new RechargeTopItemViewBinder(this));
        adapter.register(HomeLotteryTask.class, new LotteryTaskViewBinder());
        adapter.register(HomeSingleImageTask.class, new SingleImageViewBinder());
        adapter.register(HomeImageTask.class, new ImageTaskViewBinder());
        // Clicks on the tool image go to onToolImageClick, which asks the host for the inner
        // splash.
        adapter.register(HomeToolImageTask.class, new ToolImageViewBinder(this::onToolImageClick));
        adapter.register(HomeMeDivider.class, new DividerViewBinder());
        adapter.register(HomeTaskCategoryTitle.class, new CategoryTitleViewBinder());
        adapter.register(VideoTaskInfo.class, new VideoTaskViewBinder());
        adapter.register(ATMTaskInfo.class, new AtmTaskViewBinder());
        // Task rows are bound with EventCodes.TASK_ITEM and 0.
        adapter.register(HomeTask.DataBean.ListBean.class,
                new TaskListItemViewBinder(EventCodes.TASK_ITEM, 0));

        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyView = rootView.findViewById(R.id.empty_view);
        loadingBar = rootView.findViewById(R.id.loading_bar);
        refreshLayout = rootView.findViewById(R.id.pull_refresh_layout);
        animationLayout = rootView.findViewById(R.id.animationLay);
        feedbackView = rootView.findViewById(R.id.feedback_iv);

        // Vertical list using the custom layout manager.
        layoutManager = new XLinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, the redraws the timers trigger every 1.1 s update rows without
        // running a change animation each time.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);

        // Tapping the empty view retries only when the user is logged in; otherwise the tap does
        // nothing.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.isLoggedIn()) {
                    BatteryChangeNewView.this.onRetryClick();
                }
            }
        });
        // A pull gesture calls onRefresh on this object.
        refreshLayout.setOnRefreshListener(this);

        // A tap on the floating widget goes to the host's onRedPackClick.
        floatingWidget = rootView.findViewById(R.id.floatingWidget);
        floatingWidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onRedPackClick();
            }
        });

        animationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity == null) return;
                Intent intent = new Intent(activity, CashRedEnvelopeActivity.class);
                activity.startActivity(intent);
            }
        });


        // Opens the kf_url from the latest header in WebViewActivity with the "H5" task, a title
        // and a close button. Nothing happens when the user is not logged in.
        feedbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginUtils.isLoggedIn()) return;
                Intent intent = new Intent(activity, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Url", userInfo.getData().getKf_url());
                bundle.putString("Task", "H5");
                bundle.putString("Title", "意见反馈");
                bundle.putBoolean("isShowClose", true);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
    }

    // endregion

    // region ========== UI 工具 ==========

    private void hideLoading() { if (loadingBar != null) loadingBar.setVisibility(View.GONE); }

    private void showEmptyView() { if (emptyView != null) emptyView.setVisibility(View.VISIBLE); }

    private void hideEmptyView() { if (emptyView != null) emptyView.setVisibility(View.GONE); }

    /**
     * True when there is no activity or it is finishing or destroyed; onDataLoaded uses it to skip
     * the floating widget.
     */
    private boolean isActivityGone() {
        if (activity == null) return true;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return true;
        }
        return false;
    }

    /**
     * Redraws only the header row, for callers that changed header state themselves.
     */
    public void refreshFirstItem() {
        if (adapter != null) adapter.notifyItemChanged(0);
    }

    public void updateTaskList(List<MainHeaderTaskBean> data) {
        // Needs a header from an earlier successful load; otherwise the new list is dropped.
        if (data == null || userInfo == null) return;
        userInfo.setTaskBeanList(data);
        adapter.notifyItemChanged(0);
        // Stops at the first bean whose times is above 1 and starts the step timer. For example,
        // with times of 0, 1 and 5 the timer starts on the third bean.
        for (int i = 0; i < data.size(); i++) {
            MainHeaderTaskBean bean = data.get(i);
            if (bean != null && bean.getTimes() > 1) { startStepCountdown(); break; }
        }
    }

    /**
     * Consumes pendingAction 1 by posting a withdraw refresh and resetting it to -1; any other
     * value does nothing.
     */
    public void checkRedirect() {
        if (presenter.pendingAction == 1) {
            EventBus.getDefault().post(new WithdrawRefreshEvent(true));
            presenter.pendingAction = -1;
        }
    }

    public View getRootView() { return rootView; }

    public HomeMainUserInfo getUserInfo() { return userInfo; }

    /**
     * Wraps the message in a FlowExchangeBean of type 4 for the host.
     */
    public void sendFlowExchange(String msg) {
        if (listener != null) {
            FlowExchangeBean bean = new FlowExchangeBean();
            bean.setType(4);
            bean.setMsg(msg);
            listener.onFlowExchange(bean);
        }
    }

    // endregion

    // region ========== 刷新目标红包弹窗 ==========

    /**
     * RTA 目标用户弹出提现弹窗，否则直接发送刷新事件
     */
    public void checkRtaTarget() {
        // Either branch acts only when pendingAction is 1 and then resets it to -1. Target users
        // get TargetWithdrawDialog, and everyone else gets the refresh event.
        if (AdSwitchConfig.appConfig.isIs_rta_target()) {
            // The dialog's message callback shows the success dialog, and its other callback posts
            // the withdraw refresh.
            if (presenter.pendingAction ==1) {
                TargetWithdrawDialog.show(
                        activity,
                        msg -> showWithdrawSuccess(msg),
                        () -> {
                            EventBus.getDefault().post(new WithdrawRefreshEvent(true));
                            return null;
                        }
                );
                presenter.pendingAction = -1;
            }
        } else {
            if (presenter.pendingAction == 1) {
                EventBus.getDefault().post(new WithdrawRefreshEvent(true));
                presenter.pendingAction = -1;
            }
        }
    }

    // endregion

    // region ========== 倒计时Timer ==========

    @Override
    public void handleMsg(Message msg) {
        // The guard is the only code here, so messages sent to the handler cause no action.
        if (activity == null || handler == null) return;
    }

    /**
     * Fires at once and then every 1100 ms. The Timer runs on its own background thread, and each
     * tick hands the list work to DelayScheduler with no delay instead of doing it on that thread.
     */
    public void startVideoTimer() {
        if (videoTimeStarted) return;
        LogUtils.d(logTag, "countdown== startTime");
        videoTimeStarted = true;
        videoTimer = new Timer();
        videoTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                DelayScheduler.postDelayed(new DelayedTask() {
                    @Override
                    public void run() {
                        // Each tick scans taskItems, so it works on whatever list is present when
                        // the tick runs.
                        if (adapter == null || taskItems == null || taskItems.isEmpty()) return;
                        for (int i = 0; i < taskItems.size(); i++) {
                            Object item = taskItems.get(i);
                            if (item == null || !(item instanceof VideoTaskInfo)) continue;
                            VideoTaskInfo videoTask = (VideoTaskInfo) item;
                            if (videoTask.getData() == null) continue;
                            int countdown = videoTask.getData().getRemain_time();
                            // Counts down to 0 and then stops changing. For example, remain_time 3
                            // becomes 2, 1 and 0 over three ticks, with one row redraw per tick,
                            // and later ticks change nothing.
                            if (countdown > 0) { countdown--; videoTask.getData().setRemain_time(countdown); adapter.notifyItemChanged(i); }
                        }
                    }
                }, 0);
            }
        }, 0, 1100);
    }

    /**
     * Same schedule and decrement as startVideoTimer, and it also logs each video row's value on
     * every tick. Running both timers lowers remain_time twice per period.
     */
    public void startVideoCountdown() {
        LogUtils.d(logTag, "countdown== isStartVideoTime = " + videoCountdownStarted);
        if (videoCountdownStarted) return;
        videoCountdownStarted = true;
        videoCountdownTimer = new Timer();
        videoCountdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                DelayScheduler.postDelayed(new DelayedTask() {
                    @Override
                    public void run() {
                        if (adapter == null || taskItems == null || taskItems.isEmpty()) return;
                        for (int i = 0; i < taskItems.size(); i++) {
                            Object item = taskItems.get(i);
                            if (item == null || !(item instanceof VideoTaskInfo)) continue;
                            VideoTaskInfo videoTask = (VideoTaskInfo) item;
                            if (videoTask.getData() == null) continue;
                            int countdown = videoTask.getData().getRemain_time();
                            if (countdown > 0) { countdown--; videoTask.getData().setRemain_time(countdown); adapter.notifyItemChanged(i); }
                            LogUtils.d(logTag, "countdown = " + countdown);
                        }
                    }
                }, 0);
            }
        }, 0, 1100);
    }

    /**
     * Counts each task row's countdown down by one per 1100 ms tick until it reaches 0, redrawing
     * only rows that changed.
     */
    public void startTaskCountdown() {
        if (taskCountdownStarted) return;
        LogUtils.d(logTag, "startTaskTime == startTime");
        taskCountdownStarted = true;
        taskCountdownTimer = new Timer();
        taskCountdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                DelayScheduler.postDelayed(new DelayedTask() {
                    @Override
                    public void run() {
                        if (adapter == null || taskItems == null || taskItems.isEmpty()) return;
                        for (int i = 0; i < taskItems.size(); i++) {
                            Object item = taskItems.get(i);
                            if (item == null || !(item instanceof HomeTask.DataBean.ListBean)) continue;
                            HomeTask.DataBean.ListBean listBean = (HomeTask.DataBean.ListBean) item;
                            int countdown = listBean.getCountdown();
                            // A countdown of 0 or less is left as it is and its row is not
                            // redrawn.
                            if (countdown > 0) { countdown--; listBean.setCountdown(countdown); adapter.notifyItemChanged(i); }
                        }
                    }
                }, 0);
            }
        }, 0, 1100);
    }

    /**
     * Unlike the other timers, this one stops at 1 rather than 0. It checks header rows only,
     * meaning HomeMainUserInfo items, so in practice it works on position 0.
     */
    public void startStepCountdown() {
        if (stepCountdownStarted) return;
        LogUtils.d(logTag, "countdown== startStepTime");
        stepCountdownStarted = true;
        stepTimer = new Timer();
        stepTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                DelayScheduler.postDelayed(new DelayedTask() {
                    @Override
                    public void run() {
                        if (adapter == null || taskItems == null || taskItems.isEmpty()) return;
                        boolean anyChanged = false;
                        for (int i = 0; i < taskItems.size(); i++) {
                            Object item = taskItems.get(i);
                            // The loop variable shadows the userInfo field; it refers to the item
                            // inside the list.
                            if (item == null || !(item instanceof HomeMainUserInfo)) continue;
                            HomeMainUserInfo userInfo = (HomeMainUserInfo) item;
                            List<MainHeaderTaskBean> taskBeanList = userInfo.getTaskBeanList();
                            if (taskBeanList != null) {
                                for (int j = 0; j < taskBeanList.size(); j++) {
                                    MainHeaderTaskBean bean = taskBeanList.get(j);
                                    if (bean != null) {
                                        int times = bean.getTimes();
                                        // Each header task bean's times drops by one while it is
                                        // above 1. For example, 3 becomes 2 and then 1, and it
                                        // then stays at 1.
                                        if (times > 1) { times--; bean.setTimes(times); anyChanged = true; }
                                    }
                                }
                            }
                            // yundongRedTime follows the same rule and stops at 1.
                            if (userInfo.getData() != null && userInfo.getData().getYundongRedTime() > 1) {
                                int redTime = userInfo.getData().getYundongRedTime();
                                if (redTime > 1) { redTime--; userInfo.getData().setYundongRedTime(redTime); anyChanged = true; }
                            }
                            // The row is redrawn only when a times value or yundongRedTime
                            // changed.
                            if (anyChanged) adapter.notifyItemChanged(i);
                        }
                    }
                }, 0);
            }
        }, 0, 1100);
    }

    /**
     * Each stop method cancels its Timer, purges its queue and nulls the field, so repeated calls
     * are harmless.
     */
    public void stopVideoTimer() { if (videoTimer != null) { videoTimer.cancel(); videoTimer.purge(); videoTimer = null; } }

    public void stopVideoCountdown() { if (videoCountdownTimer != null) { videoCountdownTimer.cancel(); videoCountdownTimer.purge(); videoCountdownTimer = null; } }

    public void stopTaskCountdown() { if (taskCountdownTimer != null) { taskCountdownTimer.cancel(); taskCountdownTimer.purge(); taskCountdownTimer = null; } }

    public void stopStepCountdown() { if (stepTimer != null) { stepTimer.cancel(); stepTimer.purge(); stepTimer = null; } }

    // endregion

    // region ========== 电池广播 ==========

    private void registerBatteryReceiver() {
        // Registers once per instance and only when there is an activity.
        if (batteryReceiver != null || activity == null) return;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
        filter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
        batteryReceiver = new BatteryChangingReceiver();
        // Because ACTION_BATTERY_CHANGED is a sticky broadcast, the receiver also gets the current
        // battery state right after registration. It also listens for power connect and
        // disconnect.
        activity.registerReceiver(batteryReceiver, filter);
    }

    private void unregisterBatteryReceiver() {
        if (batteryReceiver != null && activity != null) {
            // The field is nulled so that a second call skips unregistering. Unregistering a
            // receiver that is not registered would throw.
            activity.unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
    }

    // endregion
}
