/*
 * Drives a Wi-Fi check screen from the system's network-state broadcasts. WifiStateReceiver is
 * registered in onStart and unregistered in onStop. On each network-state broadcast it rebuilds
 * the access point list and posts code 1 (disconnected), 2 (connected) or 3 (connecting) to
 * StateHandler, which swaps images, texts and spinner animations. In the connected state the
 * handler fills in link details and starts a device scan whose count updates live. Two chained
 * delays then reveal the results and turn the tip text into a retest button. The receiver
 * callbacks, handler and click handler share the cached activity, wifiInfo, networkInfo and
 * devices fields.
 */
package com.cd.cddr.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.cd.cddr.R;
import com.cd.cddr.activity.WifiConnDeviceActivity;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.app.AppInfo;
import com.garrilix.common.utils.BatteryUtils;
import com.garrilix.common.utils.ScreenUtils;
import com.garrilix.common.utils.WifiUtils;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.utils.AccessPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.DeviceInfo;
import unnamed.DelayScheduler;
import unnamed.DelayedTask;
import unnamed.LogUtils;
import unnamed.ScanListener;
import unnamed.WifiDeviceScanner;

/**
 * Handles clicks for three views wired in initViews: the back button, the tip text and the
 * device-count row.
 */
public class NetworkDetectionFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Eight spinner images that rotate together in the connecting state and are hidden otherwise;
     * loadingIcon8 is also reused to show the check mark once results are in.
     */
    private ImageView loadingIcon1;
    private ImageView loadingIcon2;
    private ImageView loadingIcon3;
    private ImageView loadingIcon4;
    private ImageView loadingIcon5;
    private ImageView loadingIcon6;
    private ImageView loadingIcon7;
    private ImageView loadingIcon8;
    private ImageView backButton;

    /**
     * The labels do not match what the handler writes: temperatureText gets the IP address,
     * stateText the link speed, voltageText the encryption type (after first holding battery
     * voltage), and batteryLevelText the signal percent.
     */
    private TextView temperatureText;
    private TextView stateText;
    private TextView voltageText;
    private TextView batteryLevelText;
    private TextView tipText;

    /**
     * batteryImage holds the per-state illustration; searchImage is the rotating search graphic
     * shown only while the connected-state results load.
     */
    private ImageView batteryImage;
    private ImageView searchImage;
    private ImageView backgroundImage;
    private TextView wifiNameText;
    private TextView linkCountText;
    private TextView macText;
    private LinearLayout linkCountLayout;

    /**
     * Cached in onCreateView and null before then; isActivityGone checks it before delayed work
     * touches views.
     */
    private Activity activity;
    private String tag = getClass().getName();
    private WifiStateReceiver wifiReceiver;
    /**
     * Set only by a CONNECTED broadcast and kept after a later disconnect; scanAccessPoints uses
     * it to look up the current saved network.
     */
    private WifiInfo wifiInfo;
    private NetworkInfo networkInfo;
    private WifiConfiguration currentConfig;
    private WifiManager wifiManager;
    private StateHandler handler = new StateHandler();
    /**
     * True only after the latest network-state broadcast reported CONNECTED; every other state
     * leaves it false.
     */
    boolean connected;
    /**
     * Replaced in place on every network-state broadcast with the output of scanAccessPoints.
     */
    private List<AccessPoint> accessPoints = new ArrayList<>();
    // 设备扫描相关
    private WifiDeviceScanner scanner;
    /**
     * Reset to 0 at the start of each scan and raised once per found device, so the label counts
     * up during a scan.
     */
    int deviceCount = 0;
    /**
     * Null until the first scan finishes; onClick ignores taps on the count row while it is null
     * or empty.
     */
    private List<DeviceInfo> devices;

    /**
     * Maps message codes to screen states: 1 disconnected, 2 connected, 3 connecting; any other
     * code only starts the spinners.
     */
    class StateHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages can still be queued after the fragment is torn down, so they are dropped
            // before any view field is used.
            if (isFragmentDestroyed()) {
                return;
            }
            if (msg == null) {
                return;
            }
            if (msg.getData() == null) {
                return;
            }
            // Runs before the switch, so every message restarts all eight spinners; case 1 then
            // detaches those animations again through hideViews.
            startLoading(loadingIcon1, loadingIcon2, loadingIcon3, loadingIcon4,
                    loadingIcon5, loadingIcon6, loadingIcon7, loadingIcon8);
            switch (msg.what) {
                // Prompt screen: connect-Wi-Fi image, tip text shown as plain transparent text,
                // and all details and spinners hidden.
                case 1: // wifi未连接
                    backgroundImage.setImageResource(R.mipmap.bg_xiangqing);
                    tipText.setText("请连接wifi网络");
                    tipText.setTextColor(Color.parseColor("#FFFFFF"));
                    tipText.setPadding(0, 0, 0, 0);
                    batteryImage.setImageResource(R.mipmap.img_ljwf);
                    searchImage.setVisibility(View.GONE);
                    tipText.setBackgroundResource(R.color.transparent);
                    // Puts the spinner image back in place of the check mark a previous connected
                    // run may have left, so the next connecting state shows a spinner.
                    loadingIcon8.setImageResource(R.mipmap.img_jiazai);
                    hideViews(linkCountText, wifiNameText, batteryLevelText,
                            voltageText, stateText, temperatureText, macText);
                    hideViews(
                            loadingIcon7, loadingIcon8,
                            loadingIcon1, loadingIcon2, loadingIcon3, loadingIcon4,
                            loadingIcon5, loadingIcon6
                    );
                    break;
                // Result screen: the search graphic spins while details are filled in and the
                // device scan runs.
                case 2: // wifi已连接
                    searchImage.setVisibility(View.VISIBLE);
                    startRotation(searchImage);
                    backgroundImage.setImageResource(R.mipmap.bg_xiangqing2);
                    batteryImage.setImageResource(R.mipmap.img_cxjc);
                    // Clears the 18 dp padding that case 3 applies around the same image.
                    batteryImage.setPadding(dpToPx(0), dpToPx(0), dpToPx(0), dpToPx(0));
                    wifiNameText.setText(WifiUtils.getWifiName() + "");
                    batteryLevelText.setText(WifiUtils.getSignalPercent(activity) + "%");
                    WifiUtils.getSecurityType();
                    // Encryption label defaults to WEP and is overridden only for codes 2 (PSK)
                    // and 3 (EAP); for example a code of 3 ends with "EAP", while any other code,
                    // 0 included, leaves "WEP".
                    String encryption = "WEP";
                    if (WifiUtils.getSecurityType() == 2) {
                        encryption = "PSK";
                    }
                    if (WifiUtils.getSecurityType() == 3) {
                        encryption = "EAP";
                    }
                    // Overwrites the battery voltage that initViews placed in this view.
                    voltageText.setText(encryption + "");
                    macText.setText(WifiUtils.getMacAddress(activity) + "");
                    temperatureText.setText(WifiUtils.getIpAddress() + "");
                    stateText.setText(WifiUtils.getLinkSpeed() + "Mbps");
                    // The scan runs on its own schedule; its callbacks update the count label
                    // whether or not the timed reveal below has happened.
                    scanDevices();
                    // Timeline: at 2000 ms the search graphic and spinners are hidden, and 500 ms
                    // later (2500 ms after the message) the details and retest button appear.
                    long scanDelay = 2000;
                    DelayScheduler.postDelayed(new DelayedTask() {
                        @Override
                        public void run() {
                            // The activity may have finished during the delay, and the views would
                            // then no longer be on screen.
                            if (isActivityGone()) {
                                return;
                            }
                            // 停止搜索动画
                            searchImage.setAnimation(null);
                            searchImage.setVisibility(View.GONE);
                            // 隐藏加载动画显示完成状态
                            long showDelay = 500;
                            hideViews(loadingIcon7, loadingIcon8, loadingIcon1, loadingIcon2, loadingIcon3,
                                    loadingIcon4, loadingIcon5, loadingIcon6);
                            DelayScheduler.postDelayed(new DelayedTask() {
                                              @Override
                                              public void run() {
                                                  if (isActivityGone()) {
                                                      return;
                                                  }
                                                  // loadingIcon8 still carries the endless spinner
                                                  // started at the top of handleMessage, so it is
                                                  // cleared before the check mark image is set.
                                                  loadingIcon8.clearAnimation();
                                                  loadingIcon8.setImageResource(R.mipmap.wifi_safe_gou_tool);
                                                  tipText.setText("重新检测");
                                                  tipText.setTextColor(Color.parseColor("#0FB8FF"));
                                                  // The 75/14 dp padding and rounded background turn
                                                  // the tip text into the retest button; its tap is
                                                  // handled in onClick.
                                                  tipText.setPadding(dpToPx(75), dpToPx(14), dpToPx(75), dpToPx(14));
                                                  tipText.setBackgroundResource(R.drawable.bg_white_radius_23_left);
                                                  // Only loadingIcon8 among the spinner images comes
                                                  // back, now as the check mark; the other seven stay
                                                  // hidden.
                                                  showViews(loadingIcon8, linkCountText, wifiNameText, batteryLevelText, voltageText, stateText, temperatureText, macText);
                                              }
                                          }
                                    , showDelay);
                        }
                    }, scanDelay);
                    break;
                // Checking screen: the details are hidden, the status image is padded 18 dp, and
                // all eight spinners are shown and spun.
                case 3:// 正在连接
                    backgroundImage.setImageResource(R.mipmap.bg_xiangqing);
                    tipText.setText("检测中…");
                    tipText.setTextColor(Color.parseColor("#FFFFFF"));
                    tipText.setPadding(0, 0, 0, 0);
                    tipText.setBackgroundResource(R.color.transparent);
                    batteryImage.setImageResource(R.mipmap.img_jcz);
                    batteryImage.setPadding(dpToPx(18), dpToPx(18),
                            dpToPx(18), dpToPx(18));
                    hideViews(wifiNameText, batteryLevelText,
                            voltageText, macText, stateText, linkCountText, temperatureText);
                    showViews(loadingIcon7, loadingIcon8, loadingIcon1, loadingIcon2, loadingIcon3,
                            loadingIcon4, loadingIcon5, loadingIcon6);
                    // Starts the spinners again now that they are visible, replacing the animation
                    // started at the top of handleMessage.
                    startLoading(
                            loadingIcon7, loadingIcon8,
                            loadingIcon1, loadingIcon2, loadingIcon3, loadingIcon4,
                            loadingIcon5, loadingIcon6
                    );
                    break;
            }
        }
    }

    /**
     * Converts through ScreenUtils with the app-wide AppInfo.app context rather than the
     * fragment's activity.
     */
    private int dpToPx(int dp) {
        return ScreenUtils.dp2px(AppInfo.app, dp);
    }

    /**
     * One full turn about the view's centre every 3000 ms, repeated without end, which is slower
     * than the 1800 ms spinners from startLoading.
     */
    private void startRotation(View view) {
        Animation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 设置旋转速率
        LinearInterpolator interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        // 设置旋转速度
        animation.setDuration(3000);
        // 设置循环
        animation.setRepeatCount(Animation.INFINITE);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /**
     * Detaches every view's animation first, then sets each one GONE; every entry is dereferenced,
     * so none may be null.
     */
    private void hideViews(View... views) {
        for (View view : views) {
            view.setAnimation(null);
        }
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until initViews has created the scanner. During a scan each found device bumps
     * the label, e.g. "1台", "2台", "3台", and the finish callback then sets the label to the size of
     * the final list.
     */
    private void scanDevices() {
        if (scanner != null) {
            deviceCount = 0;
            scanner.scan(activity, new ScanListener() {
                @Override
                public void onScanFinished(List<DeviceInfo> devices) {
                    // Stored so a later tap on the count row can pass the list to
                    // WifiConnDeviceActivity.
                    NetworkDetectionFragment.this.devices = devices;
                    linkCountText.setText(NetworkDetectionFragment.this.devices.size() + "台");
                }

                @Override
                public void onDeviceFound(DeviceInfo device) {
                    deviceCount++;
                    linkCountText.setText(deviceCount + "台");
                }
            });
        }
    }

    /**
     * Listens for the two actions added in registerWifiReceiver; only the network-state action
     * changes the screen.
     */
    class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive after the host activity is finishing or the fragment is
            // detached are ignored.
            if (isActivityGone()) {
                return;
            }
            // Any exception while reading extras or rebuilding the list is printed and the
            // broadcast is dropped, so the screen keeps its previous state.
            try {
                String action = intent.getAction();
                if (TextUtils.isEmpty(action)) {
                    return;
                }
                switch (action) {
                    case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                        networkInfo = intent.getParcelableExtra(
                                WifiManager.EXTRA_NETWORK_INFO);
                        // Rebuilt before the state is read, so this pass uses the wifiInfo left by
                        // the previous CONNECTED broadcast.
                        accessPoints.clear();
                        accessPoints.addAll(scanAccessPoints());
                        // Cleared first so that any state other than CONNECTED, including ones not
                        // matched below, ends with the flag false.
                        connected = false;
                        if (NetworkInfo.State.DISCONNECTED == networkInfo.getState()) {// wifi没连接上
                            LogUtils.log(tag, "wifi没连接上,已断开");
                            Message disconnectmsg = handler.obtainMessage();
                            disconnectmsg.what = 1;
                            handler.sendMessage(disconnectmsg);
                        } else if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {// wifi连接上了
                            // Taken from the broadcast before posting code 2, so the next access
                            // point refresh sees the current connection.
                            wifiInfo = intent.getParcelableExtra(
                                    WifiManager.EXTRA_WIFI_INFO);
                            LogUtils.log(tag, WifiUtils.getWifiName() + "：wifi连接上了");
                            connected = true;
                            Message connectmsg = handler.obtainMessage();
                            connectmsg.what = 2;
                            handler.sendMessage(connectmsg);
                        } else if (NetworkInfo.State.CONNECTING == networkInfo.getState()) {// 正在连接
                            Message connectmsg = handler.obtainMessage();
                            connectmsg.what = 3;
                            handler.sendMessage(connectmsg);
                            connected = false;
                        }
                        break;
                    // Schedules a 500 ms task that only re-checks isActivityGone.
                    case ConnectivityManager.CONNECTIVITY_ACTION:
                        DelayScheduler.postDelayed(new DelayedTask() {
                            @Override
                            public void run() {
                                if (isActivityGone()) {
                                    return;
                                }
                            }
                        }, 500L);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True when the activity is missing, finishing or destroyed, or the fragment is not added or
     * is detached; the receiver and delayed tasks check it before touching views.
     */
    private boolean isActivityGone() {
        return activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded() || isDetached();
    }


    /**
     * Caches the activity before inflating, and gets WifiManager from the application context.
     * Views exist before onStart registers the receiver, so the first broadcast finds them ready.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_networkdetection, container, false);
        wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Dispatches on view id: back finishes the activity, the count row opens the device list, and
     * the tip text restarts the check.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.networkDetection_back) {
            if (activity != null) activity.finish();
        } else if (id == R.id.networkDetection_linknumber_layout) {
            // Until a scan has returned at least one device there is nothing to show, so the tap
            // is ignored.
            if (devices == null || devices.isEmpty()) return;
            Intent DeviceIntent = new Intent(activity, WifiConnDeviceActivity.class);
            // The device list travels as a Gson JSON string under the extra key "DeviceInfos".
            DeviceIntent.putExtra("DeviceInfos", new Gson().toJson(devices));
            startActivity(DeviceIntent);
        } else if (id == R.id.networkDetection_tip) {
            LogUtils.log(tag, "wifi没连接上,已断开");
            Message disconnectmsg = handler.obtainMessage();
            disconnectmsg.what = 1;
            handler.sendMessage(disconnectmsg);
            unregisterWifiReceiver();
            Message connectmsg = handler.obtainMessage();
            connectmsg.what = 3;
            handler.sendMessage(connectmsg);
            registerWifiReceiver();
        }
    }

    /**
     * Looks up all views and wires the three click listeners; it must run before any handler
     * message, since every case dereferences these fields.
     */
    private void initViews(View view) {
        backButton = view.findViewById(R.id.networkDetection_back);

        temperatureText = view.findViewById(R.id.networkDetection_temperature);
        stateText = view.findViewById(R.id.networkDetection_state);
        voltageText = view.findViewById(R.id.networkDetection_Voltage);
        batteryLevelText = view.findViewById(R.id.networkDetection_myheight_str);
        tipText = view.findViewById(R.id.networkDetection_tip);
        tipText.setOnClickListener(this);

        batteryImage = view.findViewById(R.id.networkDetection_batteryImgbg);
        searchImage = view.findViewById(R.id.networkDetection_batteryImgSearch);
        backgroundImage = view.findViewById(R.id.networkDetection_Imgbg);

        wifiNameText = view.findViewById(R.id.networkDetection_wifiname);
        batteryLevelText = view.findViewById(R.id.networkDetection_myheight_str);
        linkCountText = view.findViewById(R.id.networkDetection_linknumber);
        macText = view.findViewById(R.id.networkDetection_mac);
        loadingIcon1 = view.findViewById(R.id.networkDetection_wifiname_loading);
        loadingIcon2 = view.findViewById(R.id.networkDetection_wifiname_loading2);
        loadingIcon3 = view.findViewById(R.id.networkDetection_wifiname_loading3);
        loadingIcon4 = view.findViewById(R.id.networkDetection_wifiname_loading4);
        loadingIcon5 = view.findViewById(R.id.networkDetection_wifiname_loading5);
        loadingIcon6 = view.findViewById(R.id.networkDetection_wifiname_loading6);
        loadingIcon7 = view.findViewById(R.id.networkDetection_wifiname_loading7);
        loadingIcon8 = view.findViewById(R.id.networkDetection_wifiname_loading8);
        linkCountLayout = view.findViewById(R.id.networkDetection_linknumber_layout);
        backButton.setOnClickListener(this);
        linkCountLayout.setOnClickListener(this);
        // Battery voltage arrives in millivolts and is shown in volts with one decimal, e.g. 3850
        // becomes "3.9V".
        int millivolts = BatteryUtils.getVoltage(getContext());
        String voltage = String.format("%.1fV", millivolts / 1000.0);
        voltageText.setText(voltage);
        // initScanner
        scanner = new WifiDeviceScanner();
    }

    /**
     * Builds a sorted list from the last Wi-Fi scan results. Entries with an empty SSID and
     * entries already in the list (by AccessPoint equality) are skipped. Each kept entry gets its
     * matching saved configuration, and it is updated with the current connection when both
     * wifiInfo and networkInfo are known.
     */
    public List<AccessPoint> scanAccessPoints() {
        List<AccessPoint> accessPoints = new ArrayList<>();
        List<ScanResult> wifiScanList = wifiManager.getScanResults();
        // A network id of -1 means the connection matches no saved network, so currentConfig keeps
        // its earlier value.
        if (wifiInfo != null && wifiInfo.getNetworkId() != -1) {
            currentConfig = findConfiguredNetwork(wifiInfo.getNetworkId());
        }
        if (wifiScanList != null) {
            for (ScanResult scanResult : wifiScanList) {
                if (TextUtils.isEmpty(scanResult.SSID)) {
                    continue;
                }
                AccessPoint accessPoint = new AccessPoint(activity.getApplicationContext(), scanResult);

                if (accessPoints.contains(accessPoint)) {
                    continue;
                }
                List<WifiConfiguration> mConfigured = null;

                // Saved networks are read only when coarse location is granted; otherwise no
                // configuration is attached to any entry.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                } else {
                    mConfigured = wifiManager.getConfiguredNetworks();
                }
                if (mConfigured != null) {
                    for (WifiConfiguration wifiConfiguration : mConfigured) {
                        // If several saved configurations share the SSID, the last one in the list
                        // is the one kept.
                        if (accessPoint.getQuotedSSID().equals(wifiConfiguration.SSID)) {
                            accessPoint.setWifiConfiguration(wifiConfiguration);
                        }
                    }
                }
                if (wifiInfo != null && networkInfo != null) {
                    accessPoint.update(currentConfig, wifiInfo, networkInfo);
                }
                accessPoints.add(accessPoint);
            }
        }
        // Ordered by AccessPoint's natural ordering.
        Collections.sort(accessPoints);
        return accessPoints;
    }

    /**
     * Returns the saved configuration whose networkId matches. It returns null when coarse
     * location is not granted, when the list is null, or when nothing matches.
     */
    private WifiConfiguration findConfiguredNetwork(int networkId) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                if (wifiInfo != null && networkId == config.networkId) {
                    return config;
                }
            }
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only changes visibility; any spinning is started separately by startLoading or
     * startRotation.
     */
    private void showViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Nulls the field after unregistering, so the next registerWifiReceiver call builds a fresh
     * receiver.
     */
    private void unregisterWifiReceiver() {
        // 注销WiFi接收器
        if (wifiReceiver == null) {
            wifiReceiver = new WifiStateReceiver();
        }
        activity.unregisterReceiver(wifiReceiver);
        wifiReceiver = null;
    }

    /**
     * Creates a new receiver on each call, listening for network-state and connectivity changes.
     */
    private void registerWifiReceiver() {
        wifiReceiver = new WifiStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);// 监听网路状态
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        activity.registerReceiver(wifiReceiver, filter);
    }

    /**
     * One animation object is shared by all the views, so they turn in step, one full turn every
     * 1800 ms without end.
     */
    private void startLoading(View... view) {
        Animation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 设置旋转速率
        LinearInterpolator interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        // 设置旋转速度
        animation.setDuration(1800);
        // 设置循环
        animation.setRepeatCount(Animation.INFINITE);
        animation.setFillAfter(true);
        for (View view1 : view) {
            view1.startAnimation(animation);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receiver is registered on each start and unregistered on each stop, and its sticky
        // state broadcast drives the first screen.
        registerWifiReceiver();
    }

    /**
     * Pairs with the registration in onStart.
     */
    @Override
    public void onStop() {
        super.onStop();
        unregisterWifiReceiver();
    }

    public boolean immersionBarEnabled() {
        return true;
    }

    /**
     * Resets earlier bar settings, then uses white status and navigation bars with dark status-bar
     * icons.
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)
                .statusBarColor("#ffffff")
                .navigationBarColor("#ffffff")
                .init();
    }
}
