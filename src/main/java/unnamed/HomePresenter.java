/*
 * Coordinates the home page. The constructor creates a BatteryChangeNewView and the task, sign,
 * coin, ad, red packet, walk, header, statistics and target-check collaborators, and their results
 * come back through this presenter's methods into the view. restoreState, onPause and onDestroy
 * fan out to the view and the models in their creation order. The static fields currentUserId,
 * isCdRewardAd and shownCount are shared by all instances and are written by loadData and
 * loadPage. Several view updates first check isActivityFinished so that nothing touches a
 * finishing or destroyed Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.common.bean.RtaIsTargetBean;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;
import com.garrilix.common.bean.walk.SignRewardBean;
import com.garrilix.common.model.RtaTargetChecker;
import com.garrilix.walk.home.model.CoinModel;
import com.garrilix.walk.home.model.SignModel;
import com.garrilix.walk.home.model.WalkModel;
import com.garrilix.walk.home.view.BatteryChangeNewView;
import com.garrilix.walk.utils.PermissionUtils;

import java.util.List;

public class HomePresenter implements RtaListener {
    public boolean rtaChecked = false;
    public int pendingAction = -1;
    public String chargeState = "";

    /**
     * Shared by all instances; loadData overwrites it with the stored uid on every call.
     */
    public static String currentUserId = "";
    /**
     * Written only by loadPage's success callback, from ChargeState.enabled; it stays false until
     * then.
     */
    public static boolean isCdRewardAd = false;
    /**
     * Copied from ChargeState.refused by loadPage; it stays -1 until a load succeeds.
     */
    public static int shownCount = -1;
    /** The charge reward's code id, which the page's gold callback tells apart. */
    public static final String CHARGE_REWARD_ID = "100893235";
    private Context context;
    private BatteryChangeNewView homeView;
    private TaskPresenter taskPresenter;
    private SignModel signModel;
    private final CoinModel coinModel;
    private AdPresenter adPresenter;
    private final RedPacketPresenter redPacketPresenter;
    private WalkModel walkModel;
    private final HeaderModel headerModel;
    private StatisticsHelper statisticsHelper;
    private RtaTargetChecker userModel;
    /**
     * Keeps loadUserInfo from starting overlapping target checks. It is cleared in
     * onSuccess and onError.
     */
    private boolean isRequesting = false;
    private CountdownListener countdownListener;

    /**
     * The view, the task, sign, coin, ad and red packet collaborators and the target checker
     * receive this presenter. The walk, header and statistics models receive floatingHbCallback
     * instead.
     */
    public HomePresenter(Activity activity, HomeListener homeListener, FloatingHbCallback floatingHbCallback) {
        this.context = activity;
        homeView = new BatteryChangeNewView(activity, this, homeListener);
        taskPresenter = new TaskPresenter(this);
        signModel = new SignModel(this);
        coinModel = new CoinModel(this);
        adPresenter = new AdPresenter(this);
        redPacketPresenter = new RedPacketPresenter(this);
        walkModel = new WalkModel(floatingHbCallback);
        headerModel = new HeaderModel(floatingHbCallback);
        statisticsHelper = new StatisticsHelper(floatingHbCallback);
        userModel = new RtaTargetChecker(this);
    }


    /**
     * 检查Activity是否已销毁
     * 防止Activity销毁后继续执行UI操作导致崩溃
     *
     * @return true表示Activity已销毁，需要中断操作
     */
    private boolean isActivityFinished() {
        if (null == context) {
            return true;
        }
        // A non-Activity context never counts as finished; only a null context or a finishing or
        // destroyed Activity does.
        return context instanceof Activity &&
                (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }

    /**
     * 请求用户信息（金币）
     */
    public void requestUserInfo() {
        if (context == null || coinModel == null) {
            return;
        }
        // The uid is read fresh on each call and passed on even if it is empty, whereas
        // requestTaskData drops empty ids.
        String userId = UserManager.getInstance().readUid();
        coinModel.requestUserInfo(userId);
    }

    public void reportEvent(String eventType) {
        if (headerModel == null) {
            return;
        }
        headerModel.reportEvent(eventType);
    }

    public void reportWalkPermission() {
        if (PermissionUtils.isGranted(context)) {
            statisticsHelper.reportWalkPermission("1");
        } else {
            statisticsHelper.reportWalkPermission("2");
        }
    }

    public void setCountdownListener(CountdownListener listener) {
        countdownListener = listener;
    }

    public void resumeView() {
        if (homeView != null) {
            homeView.onResume();
        }
    }

    @Override
    public void onSuccess(@Nullable RtaIsTargetBean bean) {
        // Clearing the flag first lets loadUserInfo start a new check. The bean itself is ignored,
        // and the view runs its own target check.
        isRequesting = false;
        homeView.checkRtaTarget();
    }

    public void onDataLoaded(Object data, int pageType) {
        if (homeView == null || isActivityFinished()) {
            return;
        }
        // Only a List payload updates the view. The delayed coin request below runs for every
        // payload type.
        if (data instanceof List) {
            List dataList = (List) data;
            homeView.onDataLoaded(dataList);

        } else if (data instanceof HomePageResult) {
            HomePageResult result = (HomePageResult) data;

        }
        // Runs 300 ms later, unless the activity has finished by then; requestUserInfo rechecks
        // context and coinModel.
        DelayScheduler.postDelayed(new DelayedTask() {
            @Override
            public void run() {
                if (isActivityFinished()) return;
                requestUserInfo();
            }
        }, 300L);
    }

    public View getHomeView() {
        if (homeView != null) {
            return homeView.getRootView();
        }
        return null;
    }

    public void pauseView() {
        if (homeView != null) {
            homeView.retryLoad();
        }
    }

    public void requestTaskData(String param) {
        String userId = UserManager.getInstance().readUid();
        // A missing walk model or an empty uid drops the request silently, so showRewardAd does
        // nothing while no uid is stored.
        if (walkModel == null || TextUtils.isEmpty(userId)) {
            return;
        }
        walkModel.requestTaskData(userId, param);
    }

    @Override
    public void onError(@NonNull String errorMsg) {
        // The error path ends the pending target check and triggers the view's redirect check.
        isRequesting = false;
        homeView.checkRedirect();
    }

    public void refreshHeader() {
        if (headerModel != null) {
            headerModel.refresh();
        }
    }

    public void resumeAnimation() {
        if (homeView != null) {
            homeView.refreshFirstItem();
        }
    }

    public void loadUserInfo(){
        if (context== null || userModel== null){
            return;
        }
        if(isRequesting){
            return;
        }
        // The flag is set before the check starts, so a callback that arrives synchronously still
        // leaves it cleared afterwards.
        isRequesting = true;
        userModel.checkRtaTarget();
    }

    public void onDestroy() {
        // Teardown runs in this order: the view first, then the task, ad, sign, coin, red packet
        // and walk models.
        if (homeView != null) {
            homeView.onDestroyView();
        }

        if (taskPresenter != null) {
            taskPresenter.onDestroy();
        }
        if (adPresenter != null) {
            adPresenter.onDestroy();
        }
        if (signModel != null) {
            signModel.onDestroy();
        }

        if (coinModel != null) {
            coinModel.onDestroy();
        }
        if (redPacketPresenter != null) {
            redPacketPresenter.onDestroy();
        }
        if (walkModel != null) {
            walkModel.onDestroy();
        }
    }

    public void showHeaderTasks(List<MainHeaderTaskBean> taskList, String source) {
        if (null == homeView) {
            return;
        }
        homeView.updateTaskList(taskList);
    }

    public void onTaskFailed(int taskType, int errorCode, String message) {
        // Errors reach the view only while the activity is alive; taskType and errorCode do not
        // change what is shown.
        if (homeView != null && !isActivityFinished()) {
            homeView.onLoadError(message);
        }
    }


    public void updateCountdown(int remainingSeconds, int totalSeconds) {
        if (countdownListener != null) {
            // Remaining seconds become milliseconds while the total stays in seconds: 30 and 60
            // arrive as 30000 and 60.
            countdownListener.onCountdown(remainingSeconds * 1000L, totalSeconds);
        }
    }

    public void hideLoading() {
        // Calls the same view refresh as resumeAnimation.
        homeView.refreshFirstItem();
    }

    public void reportLocationPermission() {
        if (PermissionUtils.isGranted(context)) {
            statisticsHelper.reportLocationPermission("1");
        } else {
            statisticsHelper.reportLocationPermission("2");
        }
    }

    /**
     * 显示任务结果
     */
    public void showTaskResult(String msg, int eventType) {
        if (homeView == null || isActivityFinished()) {
            return;
        }
        // Event type 112 sends msg to the view's flow exchange; every other type shows it as an
        // error.
        if (eventType == 112) {
            homeView.sendFlowExchange(msg);
        } else {
            homeView.onError(msg);
        }
    }

    public void loadData(int requestType) {
        if (context == null) {
            return;
        }
        if (taskPresenter == null) {
            return;
        }
        LogUtils.d("BatteryChangePresenter", "---loadPageData----- requestType = " + requestType);
        // The shared static uid is refreshed before the page load, so code that reads
        // currentUserId sees the id used for this request.
        currentUserId = UserManager.getInstance().readUid();
        taskPresenter.loadPageData(currentUserId, requestType);
    }

    public BatteryChangeNewView getView() {
        if (homeView != null) {
            return homeView;
        }
        return null;
    }

    public void onPause() {


        // The view is paused, then each model, in the same order as onDestroy.
        if (homeView != null) {
            homeView.onPause();
        }

        if (taskPresenter != null) {
            taskPresenter.onPause();
        }
        if (adPresenter != null) {
            adPresenter.onPause();
        }
        if (signModel != null) {
            signModel.onPause();
        }
        if (coinModel != null) {
            coinModel.onPause();
        }
        if (redPacketPresenter != null) {
            redPacketPresenter.onPause();
        }
        if (walkModel != null) {
            walkModel.onPause();
        }

    }

    public void onSignSuccess(SignRewardBean result) {
        LogUtils.i("BatteryChangeFragment", "signSuccess ShowGoldDialogFragment");
        if (homeView != null) {
            homeView.onSignRewardReceived(result);
        }
    }

    public void onWalkFailed(int errorCode) {
        if (homeView != null && isActivityFinished()) {
        }
    }

    /**
     * The same bundle reaches the view and each model in the order the constructor created them.
     * The header, statistics and target-check collaborators are not included.
     */
    public void restoreState(Bundle bundle) {
        homeView.onCreate(bundle);
        taskPresenter.onCreate(bundle);
        signModel.onCreate(bundle);
        coinModel.onCreate(bundle);
        adPresenter.onCreate(bundle);
        redPacketPresenter.onCreate(bundle);
        walkModel.onCreate(bundle);
    }

    /** The charge reward: its gold goes to the page's gold callback under CHARGE_REWARD_ID. */
    public void showRewardAd() {
        requestTaskData(CHARGE_REWARD_ID);
    }

    /** Loads the charge reward's state: whether it is on, and how often it was refused today. */
    public void loadPage() {
        // Each call uses a new ChargeListener and writes into the static fields, so every instance
        // sees the latest state. A failure keeps the previous values, which start as false and -1.
        new ChargeListener().requestChargeState(UserManager.getInstance().readUid(), new ChargeListener.RequestCallback<ChargeListener.ChargeState>() {
            @Override
            public void onSuccess(ChargeListener.ChargeState data, int code, String msg) {
                isCdRewardAd = data.enabled;
                shownCount = data.refused;
            }

            @Override
            public void onFail(boolean serverError, int code, String msg) {
            }
        });
    }
}
