/*
 * Builds the charging screen. When the view is created it reads battery level, temperature and
 * voltage once, fills the top info grid and the two time estimates, and registers a battery
 * broadcast receiver. The charging state arrives as BatteryChangeEvent2 over EventBus and is also
 * re-read in onResume; either path toggles the progress animation, the tip text and whether the
 * accelerate row or the remaining-time text is shown. ChargePresenter loads the bottom grid list
 * and the explain-page URL, which come back through onSuccess. The two boost grid items go through
 * requestPermissionThen, which parks the action in pendingActions until usage access is confirmed
 * in onActivityResult.
 */
package com.cd.cddr.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.cd.cddr.R;
import com.cd.cddr.activity.ChargePhoneInfoActivity;
import com.cd.cddr.activity.DeviceInfoDetailActivity;
import com.cd.cddr.activity.NetworkDetectionActivity;
import com.cd.cddr.activity.PhoneBoostActivity;
import com.cd.cddr.activity.ResultActivity;
import com.cd.cddr.activity.SettingGuideActivity;
import com.cd.cddr.activity.SwitchPowerModelActivity;
import com.garrilix.walk.dialog.DialogAskPermission;
import com.cd.cddr.view.BatteryGridRecycerView;
import com.cd.cddr.view.BatteryInfoGridView;
import com.cd.cddr.view.BatteryProgressView;
import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.bean.cddr.ChargePhoneResultBean;
import com.garrilix.common.utils.BatteryUtils;
import com.garrilix.common.utils.Config;
import com.garrilix.common.utils.FunctionUtils;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppPrefs;
import unnamed.BatteryChangeEvent2;
import unnamed.BatteryStateReceiver;
import unnamed.ChargeListener;
import unnamed.ChargePresenter;
import unnamed.FontItem;

public class ChargePhoneFragment extends BaseFragment implements View.OnClickListener, ChargeListener.RequestCallback, BatteryGridRecycerView.OnItemClickListener {

    TextView hourNumText;

    TextView tipText;

    BatteryInfoGridView infoGrid;

    TextView surplusText;

    BatteryProgressView batteryProgress;

    LinearLayout accelerateLayout;

    TextView percentText;

    ImageView topExplainIcon;

    private ChargePresenter presenter;
    private FragmentActivity activity;
    private BatteryStateReceiver batteryReceiver;
    /**
     * Holds at most one action, the one from the latest requestPermissionThen call, because that
     * method clears the list before adding.
     */
    private List<Callable<Void>> pendingActions = new ArrayList<>();


    BatteryGridRecycerView bottomGrid;
    /**
     * Filled by onSuccess. It stays empty until data arrives, so the explain icon does nothing
     * before then.
     */
    String dcbhUrl = "";

    /**
     * An empty URL returns before any Intent is built. Otherwise the URL opens in WebViewActivity,
     * with a fixed title and the task "H5" in the extras bundle.
     */
    private void openWebUrl(String url) {
        if (url.equals("")) return;
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Url", url);
        bundle.putString("Title", "充电百科");
        bundle.putString("Task", "H5");
        intent.putExtras(bundle);
        startActivity(intent);
    }
    private TextView dayWordText;
    private ConstraintLayout dayWordLayout;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Kept for the later activity launches and permission checks in onItemClick,
        // requestPermissionThen and the run methods.
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_chargephone, container, false);
        // Created before initViews so that onResume can call loadData. Results come back through
        // onSuccess on this fragment.
        presenter = new ChargePresenter(getContext(), this);
        initViews(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (batteryReceiver != null) {
            getContext().unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
    }

    private void initViews(View view) {
        infoGrid = view.findViewById(R.id.chargephone_info);
        bottomGrid = view.findViewById(R.id.chargephone_bottom_info);
        batteryProgress = view.findViewById(R.id.chargephone_batteryImg);
        hourNumText = view.findViewById(R.id.chargephone_hour_num);
        tipText = view.findViewById(R.id.chargephone_tip);
        surplusText = view.findViewById(R.id.chargephone_electric_surplus);
        accelerateLayout = view.findViewById(R.id.chargephone_electric_accelerate);
        percentText = view.findViewById(R.id.chargephone_electric_percentage);
        topExplainIcon = view.findViewById(R.id.chargephone_top_explain);
        dayWordText = view.findViewById(R.id.tvDayWord);
        dayWordLayout = view.findViewById(R.id.clDayWord);
        // A scale of 0 to 100 lets the battery level percentage be passed to setProgress directly.
        batteryProgress.setMax(100f);
        batteryProgress.setGradient(true);
        bottomGrid.setOnClickItemListener(this);
        dayWordLayout.setOnClickListener(this)
        ;
        ArrayList<FontItem> lists = new ArrayList<>();
        // These readings are taken once, when the view is built. Later events and onResume change
        // the progress bar and state text, but the grid keeps these first values.
        int level = BatteryUtils.getBatteryLevel(getContext());
        batteryProgress.setProgress(level);
        int temperature = BatteryUtils.getTemperature(getContext());
        int voltage = BatteryUtils.getVoltage(getContext());
        percentText.setText(String.valueOf(level));
        lists.add(new FontItem("电量", level + "%", R.color.color00BE80));
        // Temperature is divided by 10 and rounded to whole degrees: a reading of 312 shows as
        // 31℃.
        lists.add(new FontItem("温度", String.format("%.0f℃", temperature / 10.0), R.color.colorFF596F));
        // Voltage is divided by 1000 and shown to one decimal: 4123 shows as 4.1V.
        lists.add(new FontItem("电压", String.format("%.1fV", voltage / 1000.0), R.color.color8080FF));
        // The speed cell is a fixed label, not a measured value.
        lists.add(new FontItem("速度", "快", R.color.color17D6E5));
        infoGrid.setFontDateList(lists);
        topExplainIcon.setOnClickListener(this);
        accelerateLayout.setOnClickListener(this);
        // Registered during view setup and unregistered in onDestroy. The null guard inside keeps
        // it to one receiver per instance.
        registerBatteryReceiver();
        updateChargeTime();
        updateRemainingTime();
    }



    /**
     * Estimates usable time as level × 12.2 minutes. Hours are shown only when above zero, and
     * both parts are zero-padded below 10. Level 50 gives 610 minutes, shown as 10小时10分钟; level 3
     * gives 36.6, shown as 36分钟 with no hour part.
     */
    private void updateRemainingTime() {
        double remainingMinutes = BatteryUtils.getBatteryLevel(getContext()) * 12.2;
        int hour = (int) Math.floor(remainingMinutes / 60);
        // The cast applies before %, so the fraction is dropped and then the remainder taken: 36.6
        // becomes 36.
        int minute = (int) remainingMinutes % 60;
        StringBuffer sb = new StringBuffer();
        if (hour > 0) {
            if (hour < 10) {
                sb.append("0" + hour + "小时");
            } else {
                sb.append(hour + "小时");
            }

        }
        if (minute < 10) {
            sb.append("0" + minute + "分钟");
        } else {
            sb.append(minute + "分钟");
        }
        surplusText.setText("预计可使用" + sb.toString());
    }

    private void updateChargeTime() {
        // Charge time is (scale − level) × 1.5 minutes. With scale 100 and level 60 that is 60
        // minutes, shown as 01小时00分钟. At full charge it is 0, shown as 00分钟.
        double chargeMinutes = (BatteryUtils.getBatteryScale(getContext()) - BatteryUtils.getBatteryLevel(getContext())) * 1.5;
        int hour = (int) Math.floor(chargeMinutes / 60);
        int minute = (int) chargeMinutes % 60;
        StringBuffer sb = new StringBuffer();
        if (hour > 0) {
            if (hour < 10) {
                sb.append("0" + hour + "小时");
            } else {
                sb.append(hour + "小时");
            }
        }
        if (minute < 10) {
            sb.append("0" + minute + "分钟");
        } else {
            sb.append(minute + "分钟");
        }
        hourNumText.setText("预计充至100%:" + sb.toString());

    }

    /**
     * The subscription starts in onCreate, before onCreateView assigns the views, so the
     * batteryProgress null check covers events that arrive first. MAIN_ORDERED queues delivery on
     * the main thread, so the fragment may already be destroyed by the time the event runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onBatteryChangeEvent(BatteryChangeEvent2 event) {
        if (isFragmentDestroyed()) {
            return;
        }
        if (batteryProgress == null || event == null || !event.isValid()) {
            return;
        }
        // Only the charging and not-charging states change the UI; a full battery is ignored.
        if (event.getState() == BatteryChangeEvent2.STATE_CHARGING) {
            batteryProgress.startAnimation();
            accelerateLayout.setVisibility(View.VISIBLE);
            surplusText.setVisibility(View.GONE);
            tipText.setText("充电中");
            tipText.setTextColor(getResources().getColor(R.color.marketMainColor));
        }
        if (event.getState() == BatteryChangeEvent2.STATE_NOT_CHARGING) {
            batteryProgress.stopAnimation();
            // The level is re-read so the bar shows the value at the moment charging stops, since
            // it is not updated while charging.
            int level = BatteryUtils.getBatteryLevel(getContext());
            accelerateLayout.setVisibility(View.GONE);
            surplusText.setVisibility(View.VISIBLE);
            batteryProgress.setProgress(level);
            tipText.setText("未充电");
            tipText.setTextColor(getResources().getColor(R.color.walk_game_gray));
        }
    }

    private void registerBatteryReceiver() {
        if (batteryReceiver != null) {
            return;
        }
        final IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        mIntentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        mIntentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);

        batteryReceiver = new BatteryStateReceiver();
        getContext().registerReceiver(batteryReceiver, mIntentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            // Reloads on every resume, so the bottom grid and dcbhUrl are refreshed each time the
            // screen returns.
            presenter.loadData();
        }
        // Reads the charging state directly, so the display is right on return even if no new
        // event arrives.
        if (BatteryUtils.isCharging(getContext())) {
            batteryProgress.startAnimation();
            tipText.setText("充电中");
            tipText.setTextColor(getResources().getColor(R.color.marketMainColor));
            accelerateLayout.setVisibility(View.VISIBLE);
            surplusText.setVisibility(View.GONE);
        } else {
            tipText.setText("未充电");
            tipText.setTextColor(getResources().getColor(R.color.walk_game_gray));
            accelerateLayout.setVisibility(View.GONE);
            surplusText.setVisibility(View.VISIBLE);
        }
        //获取内容
        String title = AppPrefs.INSTANCE.getString("KEY_DAY_WORD_TITLE", "生命中总有最艰难的一年,将人生变得美好而辽阔。");
        // Shows the stored title, or the built-in sentence when no title has been saved.
        dayWordText.setText(title);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request codes 111 and 118, with the first result granted, run the pending actions.
        // The list is cleared afterwards, so a later grant does not repeat them.
        if ((requestCode == 111 || requestCode == 118) && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            for (Callable<Void> action : pendingActions) {
                try {
                    action.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            pendingActions.clear();
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)
                .statusBarColor("#ffffff")
                .navigationBarColor("#ffffff")
                .navigationBarDarkIcon(true, 0.2f)
                .init();
    }

    @Override
    public void onFail(boolean result, int code, String msg) {

    }

    @Override
    public void onSuccess(Object object, int code, String msg) {
        // Results that arrive after destruction are ignored. The object is cast to
        // ChargePhoneResultBean and its list to ArrayList, so the presenter must deliver those
        // types on success.
        if (!isFragmentDestroyed()) {
            if (bottomGrid != null && object != null) {
                ChargePhoneResultBean resultBean = (ChargePhoneResultBean) object;
                bottomGrid.setSleepDateLists((ArrayList<ChargePhoneResultBean.ChargePhoneList>) resultBean.getList());
                dcbhUrl = resultBean.getDcbh_url();
            }
        }
    }

    @Override
    public void onItemClick(ChargePhoneResultBean.ChargePhoneList bean) {
        // Dispatches on the item's display text, so labels in the loaded data must match these
        // strings exactly. Unmatched labels do nothing.
        switch (bean.getText()) {
            case "电池信息":
                startActivity(new Intent(getContext(), ChargePhoneInfoActivity.class));
                break;
            case "设备信息":
                startActivity(new Intent(getContext(), DeviceInfoDetailActivity.class));
                break;
            case "切换模式":
                startActivity(new Intent(getContext(), SwitchPowerModelActivity.class));
                break;
            case "网络检测":
                activity.startActivity(new Intent(activity,
                        NetworkDetectionActivity.class));
                break;
            case "充电站查询":
                BaseReplaceFragmentActivity.Companion.startFragment(new
                        ToolBaiDuChargeMapFragment(), activity);
                break;
            case "一键省电":
                try {
                    // When usage access is already held, the action runs at once; any exception it
                    // throws is printed here and not rethrown.
                    requestPermissionThen(this::runPhoneBoost);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "手机降温":
                try {
                    requestPermissionThen(this::runPowerSaving);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * Replaces any pending action with then. Below Lollipop, or when usage access is already
     * granted, then runs at once and its exception propagates. Otherwise a dialog is shown whose
     * callback is openUsageAccessSettings, and onActivityResult with code 112 runs the action once
     * access is granted.
     */
    public void requestPermissionThen(
            Callable<Void> then) throws Exception{
        pendingActions.clear();
        pendingActions.add(then);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP &&
                !PermissionUtils.hasUsageStatsPermission(activity)) {
            DialogAskPermission.newInstance(
                    Settings.ACTION_USAGE_ACCESS_SETTINGS, this::openUsageAccessSettings).
                    show(getChildFragmentManager(), DialogAskPermission.class.getName());
        } else {
            then.call();
        }
    }

    /**
     * When FunctionUtils.shouldRun reports the function as due, PhoneBoostActivity starts with
     * POWER_SAVING; otherwise the result screen opens directly. Returns null to fit
     * Callable<Void>.
     */
    private Void runPowerSaving() throws Exception{
        Config.FUNCTION function = Config.FUNCTION.POWER_SAVING;
        if (FunctionUtils.shouldRun(function)) {
            PhoneBoostActivity.start(activity, function);
        } else {
            openResultScreen(function);
        }
        return null;
    }

    /**
     * Same flow as runPowerSaving, but with PHONE_BOOST.
     */
    private Void runPhoneBoost() throws Exception{
        Config.FUNCTION function = Config.FUNCTION.PHONE_BOOST;
        if (FunctionUtils.shouldRun(function)) {
            PhoneBoostActivity.start(activity, function);
        } else {
            openResultScreen(function);
        }
        return null;
    }

    /**
     * The function id goes under the extra key "data open result screen". A null function opens
     * ResultActivity with no extra.
     */
    public void openResultScreen(Config.FUNCTION function) {
        Intent stateIntent = new Intent(activity,
                ResultActivity.class);
        if (function != null) {
            stateIntent.putExtra("data open result screen", function.id);
        }
        startActivity(stateIntent);
    }







    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each code re-checks its own permission before running the pending actions, so returning
        // without granting runs nothing. Codes with no case are ignored; 112 is the code
        // openUsageAccessSettings uses.
        switch (requestCode) {
            case 113:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        Settings.canDrawOverlays(activity)) {
                    runPendingActions();
                }
                break;
            case 112:
                if (PermissionUtils.hasUsageStatsPermission(activity)) {
                    runPendingActions();
                }
                break;
            case 114:
                if (PermissionUtils.hasNotificationPolicyAccess(activity)) {
                    runPendingActions();
                }
                break;
            case 115:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        Settings.System.canWrite(activity)) {
                    runPendingActions();
                }
                break;
        }
    }

    /**
     * Each action runs in turn, and an exception is printed so later actions still run. The list
     * is not cleared here; the next requestPermissionThen call replaces its contents.
     */
    public void runPendingActions() {
        for (Callable<Void> action : pendingActions) {
            try {
                action.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the usage-access settings screen for result 112, so onActivityResult can re-check
     * access, then starts SettingGuideActivity right after.
     */
    private void openUsageAccessSettings() {
        startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS),
                112);
        startActivity(new Intent(activity,
                SettingGuideActivity.class));
    }

    @Override
    public void onClick(View v) {
        // The back id finishes the host activity. The explain icon opens dcbhUrl. The accelerate
        // row only recolors the tip text. The day-word card opens ToolDayWordFragment.
        int id = v.getId();
        if (id == R.id.sleep_play_add_back) {
            getActivity().finish();
        } else if (id == R.id.chargephone_top_explain) {
            openWebUrl(dcbhUrl);
        } else if (id == R.id.chargephone_electric_accelerate) {
            tipText.setTextColor(getResources().getColor(R.color.marketMainColor));
        } else if (id == R.id.clDayWord) {
            BaseReplaceFragmentActivity.Companion.startFragment(new ToolDayWordFragment(), activity);
        }
    }
}
