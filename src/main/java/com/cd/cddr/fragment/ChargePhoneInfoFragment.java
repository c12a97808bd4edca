/*
 * Shows a battery detail screen. When the view is created it reads the battery model, level,
 * temperature and voltage once, registers a battery broadcast receiver and may show an
 * interstitial ad. The charging state text and progress animation then follow BatteryChangeEvent2
 * events from EventBus, which is subscribed in onCreate and dropped in onDestroy, and are re-read
 * directly in onResume.
 */
package com.cd.cddr.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cd.cddr.R;
import com.cd.cddr.view.BatteryProgressView;
import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.ad.msdk.presenter.InterstitialAdManager;
import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.common.model.AdSwitchConfig;
import com.garrilix.common.utils.AdFrequencyUtils;
import com.garrilix.common.utils.BatteryUtils;
import com.garrilix.walk.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppPrefs;
import unnamed.BatteryChangeEvent2;
import unnamed.BatteryStateReceiver;

public class ChargePhoneInfoFragment extends BaseFragment implements View.OnClickListener {

    private ImageView backButton;

    private TextView temperatureText;
    private TextView voltageText;
    private TextView modelText;
    private TextView stateText;
    BatteryProgressView batteryProgress;
    private TextView percentText;
    private BatteryStateReceiver batteryReceiver;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chargephoneinfo, container, false);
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
        backButton = view.findViewById(R.id.weight_play_add_back);
        temperatureText = view.findViewById(R.id.chargephoneinfo_temperature);
        voltageText = view.findViewById(R.id.chargephoneinfo_Voltage);
        modelText = view.findViewById(R.id.weight_play_add_myheight_str);
        stateText = view.findViewById(R.id.chargephoneinfo_state);
        percentText = view.findViewById(R.id.chargephone_info_percentage);
        batteryProgress = view.findViewById(R.id.chargephone_info_batteryImg);
        modelText.setText(BatteryUtils.getBatteryModel(getContext()));
        batteryProgress.setMax(100f);
        int level = BatteryUtils.getBatteryLevel(getContext());
        // Progress and the percent label use the level read here; later only a not-charging event
        // re-reads it.
        batteryProgress.setProgress(level);
        percentText.setText(level + "%");
        backButton.setOnClickListener(this);
        int temperature = BatteryUtils.getTemperature(getContext());
        int voltage = BatteryUtils.getVoltage(getContext());
        // Temperature is divided by 10 and shown to one decimal, so 312 shows as 31.2℃. Voltage is
        // divided by 1000, so 4123 shows as 4.1V.
        temperatureText.setText(String.format("%.1f℃", temperature / 10.0));
        voltageText.setText(String.format("%.1fV", voltage / 1000.0));
        registerBatteryReceiver();
        showAdIfNeeded();
    }

    /**
     * 展示插屏广告
     */
    private void showAdIfNeeded() {
        // An ad is considered only when the stored KEY_TO_MAIN_ACTIVITY value is not 1. A missing
        // key reads as 1, which shows nothing.
        if (AppPrefs.INSTANCE.getInt("KEY_TO_MAIN_ACTIVITY", 1) != 1) {
            // Returns early when AdFrequencyUtils reports the limit for 52 as reached, before the
            // config is read.
            if (AdFrequencyUtils.isLimited(52)) {
                return;
            }
            // The shared config may be null; that case and a switched-off flag both skip the ad.
            AppConfigBean configBean = AdSwitchConfig.appConfig;
            if (configBean == null || !configBean.isCpggSwitch()) {
                //插屏广告开关关闭
                return;
            }
            //弹出插屏广告
            InterstitialAdManager.getInstance(getActivity()).showAd(getActivity(), 1015);
        }
    }

    /**
     * The null guard keeps registration to one per instance; onDestroy unregisters it.
     */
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

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onBatteryChangeEvent(BatteryChangeEvent2 event) {
        // Null or invalid events are dropped. A state other than charging or not-charging changes
        // nothing.
        if (event == null || !event.isValid()) {
            return;
        }
        if (event.getState() == BatteryChangeEvent2.STATE_CHARGING) {
            stateText.setText("充电中");
            batteryProgress.startAnimation();
        }
        if (event.getState() == BatteryChangeEvent2.STATE_NOT_CHARGING) {
            batteryProgress.stopAnimation();
            // The level is re-read so the bar shows the value at the moment charging stops.
            int level = BatteryUtils.getBatteryLevel(getContext());
            batteryProgress.setProgress(level);
            stateText.setText("停止充电");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the charging state directly on return, so the label is right even if no event
        // arrived while paused.
        if (BatteryUtils.isCharging(getContext())) {
            batteryProgress.startAnimation();
            stateText.setText("充电中");
        } else {
            stateText.setText("停止充电");
        }
    }


    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)
                .statusBarColor("#ffffff")
                .navigationBarColor("#ffffff")
                .init();
    }

    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        // Only the back button is wired to this listener; it finishes the host activity.
        if (view.getId() == R.id.weight_play_add_back) {
            getActivity().finish();
        }
    }
}
