/*
 * Runs a bound Android service that ticks every 3 seconds on a WeakHandler, turning TrafficStats
 * byte deltas into upload and download rates for the floating ball and periodically querying
 * today's and this month's traffic. When enabled, each tick also accrues flow gold from network
 * speed and power gold while charging, clamps each to its limit and posts FlowNetEvent or
 * PowerGoldEvent on EventBus. onCreate must run first: it creates the handler that drives every
 * tick and loads the saved totals. Clients bind through LocalBinder and call setFlowRunning, and
 * the totals are written to AppPrefs after each reward tick and on destroy.
 */
package com.cd.cddr.service;

import android.app.Service;
import android.app.usage.NetworkStatsManager;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;

import com.bytedance.msdk.adapter.util.WeakHandler;
import com.garrilix.common.app.AppInfo;
import com.garrilix.common.bean.cddr.FlowNetEvent;
import com.garrilix.common.bean.cddr.PowerGoldEvent;
import com.garrilix.common.utils.BatteryUtils;
import com.garrilix.common.utils.ScreenUtils;
import com.garrilix.common.utils.TrafficQueryHelper;
import com.garrilix.walk.utils.OverlayPermissionUtils;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppPrefs;
import unnamed.FloatingBallState;
import unnamed.LogUtils;

public class PollingService extends Service implements WeakHandler.IHandler {
    private String TAG = "PollingService";

    private boolean flowRunning;//是否开启流量奖励
    private boolean powerRunning;//是否开启充电奖励

    private WeakHandler handler;
    /**
     * Baselines for the rate calculation, taken when the service is built, so the first tick
     * measures traffic since construction.
     */
    private long lastRxBytes = TrafficStats.getTotalRxBytes();
    private long lastTxBytes = TrafficStats.getTotalTxBytes();
    private NetworkStatsManager networkStats;

    private TrafficQueryHelper flowCounter;
    /**
     * Starts at -1 and grows by 3 per tick; it gates how often the day and month traffic is
     * queried.
     */
    public int notifyCount = -1;

    //每3秒发送一次轮询消息
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // Rescheduling first keeps the 3-second chain alive; the actual work runs in handleMsg
            // when message 101 is dispatched.
            handler.postDelayed(pollRunnable, 3000);
            Message message = handler.obtainMessage();
            message.what = 101;
            handler.sendMessage(message);
        }
    };

    //停止刷新线程
    private void stopPolling() {
        LogUtils.d(TAG, "removeCallbacks");
        if (handler != null) {
            // Dropping both the runnable and any queued 101 messages leaves no pending tick after
            // this call.
            handler.removeCallbacks(pollRunnable);
            handler.removeCallbacksAndMessages(null);
        }
    }

    //开始刷新线程
    private void startPolling() {
        // Clearing first keeps a second pollRunnable chain from being queued, which would double
        // the tick rate.
        stopPolling();
        if (handler != null) {
            LogUtils.d(TAG, "sendMag");
            handler.postDelayed(pollRunnable, 300);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (msg.what == 101) {
            int netSpeed = getDownloadSpeed();//下载速度
            int netUpSpeed = getUploadSpeed();//上传速度
            reportSpeed(netUpSpeed, netSpeed);//更新浮球
            LogUtils.d(TAG, "netSpeed = " + netSpeed + " netUpSpeed = " + netUpSpeed + " notifyCount = " + notifyCount);

            //不同时段，不同频率
            if ((notifyCount >= 0 && notifyCount < 120) || notifyCount > 180) {
                //检测屏幕已解锁
                if (ScreenUtils.isScreenUnlocked(this)) {
                    long todayFlow = getTodayFlowCount();//当日流量
                    long monthFlow = getMonthFlowCount();//当前月流量
                    sendFlowEvent(0, todayFlow, monthFlow);
                    LogUtils.d(TAG, "ToolFlowNetEvent notifyCount = " + notifyCount);
                }
                if (notifyCount > 180) {
                    notifyCount = 0;
                }

            }
            //每轮 检测次数
            notifyCount = notifyCount + 3;
            //开启了流量计时
            if (flowRunning) {
                // Speeds up to 1 KiB/s count as idle. For 5000 B/s, 5000 >> 10 is 4, so the tick
                // earns 4 times flowGoldRate, capped at 300.
                if (netSpeed > 1024) {
                    // Adds the per-second rate, not the byte delta of the 3-second tick.
                    flowCount = flowCount + netSpeed;
                    double addGold = (netSpeed >> 10) * flowGoldRate;//得到金币(网速*系数)
                    if (addGold >= 300) {
                        addGold = 300;
                    }
                    flowGold += addGold;
                    LogUtils.d(TAG, "网速增加金币 = " + addGold);
                } else {
                    // The idle rate is per second, so it is multiplied by the 3-second interval.
                    flowGold += noSpeedGoldRate * 3;
                    LogUtils.d(TAG, "无网速时，每3秒时间增加金币 = " + noSpeedGoldRate * 3);
                }
                //判断是否达到最大上线
                flowGoldLimitReached = false;
                // Clamps to the limit. With a limit of 0, the gold is forced to 0 and the reached
                // flag stays false, but the check below still stops accrual.
                if (flowGold >= flowGoldLimit) {// 如果当前金币达到设置的限额
                    flowGold = flowGoldLimit;
                    if (flowGoldLimit > 0) {
                        flowGoldLimitReached = true;// 设置标志为已达到限额
                    }
                }

                // 浮点型增长数量
                double addFlowGoldCount = (int) flowGold - lastReportedFlowGold;
                // 增长数量 >= 1 (整数变化) 时带上增长数量
                if (addFlowGoldCount >= 1) {
                    //发送更新事件
                    EventBus.getDefault().post(new FlowNetEvent(flowGold, flowCount, addFlowGoldCount, flowGoldLimit, flowGoldLimitReached));
                    // Only whole units are reported, so the fractional remainder counts toward the
                    // next report once and no fraction is lost between events.
                    lastReportedFlowGold = (int) flowGold;// 更新上次报告的整数值
                } else {
                    // 即使整数没有变化，也发送事件以刷新网速和可能的其他UI
                    EventBus.getDefault().post(new FlowNetEvent(flowGold, flowCount, 0, flowGoldLimit, flowGoldLimitReached));
                }
                if (flowGoldLimitReached) {
                    flowRunning = false;
                }
                // A zero limit also stops accrual, because no gold can ever be earned against it.
                if (flowGoldLimit == 0) flowRunning = false;
                // Persists on every reward tick, so at most one tick's gain is lost if the process
                // dies.
                saveFlowGold();
            }
            //开启充电奖励
            if (powerRunning) {
                boolean charging = BatteryUtils.isCharging(this);
                if (charging) {
                    // Like the idle flow rate, this is a per-second rate times the 3-second tick.
                    powerGold += powerGoldRate * 3;
                }
                powerGoldLimitReached = false;
                if (powerGold >= powerGoldMax) {
                    powerGold = powerGoldMax;//充满
                    if (powerGoldMax > 0) {
                        powerGoldLimitReached = true;//已达到
                    }
                }
                // Only the whole-unit change since the last report is sent; the fraction carries
                // into later ticks.
                double addGold = (int) powerGold - lastReportedPowerGold;
                if (addGold >= 1) {
                    //发送更新事件
                    EventBus.getDefault().post(new PowerGoldEvent(powerGold, addGold, powerGoldMax, powerGoldLimitReached));
                    lastReportedPowerGold = (int) powerGold;
                } else {
                    EventBus.getDefault().post(new PowerGoldEvent(powerGold, 0, powerGoldMax, powerGoldLimitReached));
                }
                LogUtils.d(TAG, "充电奖励金币powerGoldCount：" + powerGold + ",addGold=" + addGold);
                if (powerGoldLimitReached) {
                    powerRunning = false;
                }
                if (powerGoldMax == 0) powerRunning = false;

                // Checked after the event and before the save, so the tick that sees the charger
                // removed still posts and persists the current total before accrual stops.
                if (!charging) {
                    powerRunning = false;
                }
                savePowerGold();
            }
            LogUtils.d(TAG, "isStartFlow = " + flowRunning + " isStartPower = " + powerRunning);
        }
    }

    private int getUploadSpeed() {
        // The byte delta over one tick is divided by the 3-second interval; a delta of 30000 bytes
        // gives 10000 B/s.
        long nowTxBytes = TrafficStats.getTotalTxBytes() - lastTxBytes;//除以三秒
        lastTxBytes = TrafficStats.getTotalTxBytes();
        return (int) nowTxBytes / 3;
    }

    private int getDownloadSpeed() {
        long nowRxBytes = TrafficStats.getTotalRxBytes() - lastRxBytes;
        lastRxBytes = TrafficStats.getTotalRxBytes();
        return (int) nowRxBytes / 3;
    }

    //当日流量
    private long getTodayFlowCount() {
        // Until onCreate has built the helper, the traffic is reported as 0.
        if (flowCounter == null) return 0;
        long dayStartTime = TrafficQueryHelper.getDayStartTime();
        long todayMobileCount = flowCounter.getMobileBytes(this, dayStartTime, System.currentTimeMillis());//移动网络流量
        long todayWifiCount = flowCounter.getWifiBytes(dayStartTime, System.currentTimeMillis());//wifi流量
        LogUtils.i(TAG, "todayMobileCount = " + todayMobileCount + " todayWifiCount = " + todayWifiCount);
        // Mobile and Wi-Fi bytes from the start of today until now are summed into one total.
        return todayMobileCount + todayWifiCount;
    }

    private long getMonthFlowCount() {
        if (flowCounter == null) return 0;
        // Same as the daily total, but the window opens at the start of the current month.
        long monthStartTime = TrafficQueryHelper.getMonthStartTime();
        long monthMobileCount = flowCounter.getMobileBytes(this, monthStartTime, System.currentTimeMillis());
        long monthWifiCount = flowCounter.getWifiBytes(monthStartTime, System.currentTimeMillis());
        LogUtils.i(TAG, "monthMobileCount = " + monthMobileCount + " monthWifiCount = " + monthWifiCount);
        return monthMobileCount + monthWifiCount;
    }

    /**
     * 上报更新浮球速度
     */
    private void reportSpeed(long netUpSpeed, long netSpeed) {
        // On API 23 and above, nothing is pushed to the floating ball without overlay permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !OverlayPermissionUtils.hasPermission(this)) {
            return;
        }
        // 实现网速更新事件
        if (!FloatingBallState.getInstance().isInitialized()) {
            FloatingBallState.getInstance().init();
            FloatingBallState.getInstance().setContext(AppInfo.app.getApplicationContext());
        }
        FloatingBallState.getInstance().updateSpeed(netUpSpeed, netSpeed);
    }

    private void sendFlowEvent(int mode, long todayFlow, long monthFlow) {
    }

    /**
     * Hands binding clients this service instance so they can call setFlowRunning directly.
     */
    public class LocalBinder extends Binder {
        public PollingService getService() {
            return PollingService.this;
        }
    }


    private LocalBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Creating the handler before posting matters: every tick and every stopPolling call goes
        // through it.
        handler = new WeakHandler(this);
        // Polling starts right away, so speed reporting runs even while both rewards are off.
        handler.postDelayed(pollRunnable, 0L);
        if (networkStats == null) {
            networkStats = (NetworkStatsManager) getSystemService(NETWORK_STATS_SERVICE);
        }
        flowCounter = new TrafficQueryHelper(networkStats);
        // The stored totals carry on, so the saves below never overwrite them with zero.
        flowGold = AppPrefs.INSTANCE.getDouble("KEY_FLOW_REWARD_GOLD", 0.0);
        flowCount = AppPrefs.INSTANCE.getLong("KEY_FLOW_COUNT", 0L);
        powerGold = AppPrefs.INSTANCE.getDouble("KEY_POWER_REWARD_GOLD", 0.0);
        // Seeding the reported baselines from the loaded totals stops the first tick from
        // reporting the whole saved amount as new gold.
        lastReportedFlowGold = (int) flowGold;
        lastReportedPowerGold = (int) powerGold;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        LogUtils.d(TAG, "onDestroy ");
        // Stopping before saving removes any queued tick, so the totals written here are the last
        // ones.
        stopPolling();
        saveFlowGold();
        //充电奖励值
        savePowerGold();
        super.onDestroy();
    }

//**********************************get or set*****************************************************************************************

    private long flowCount;//流量计数

    public void setFlowRunning(boolean flowRunning) {
        this.flowRunning = flowRunning;
        // Enabling restarts polling after 300 ms. Disabling only clears the flag, and polling
        // keeps running for the speed display.
        if (this.flowRunning) startPolling();
    }

    private double flowGold;//流量金币

    private double flowGoldRate;//流量奖励系数
    private double noSpeedGoldRate;//无网络速度，流量奖励系数

    private double flowGoldLimit;//流量金币上限

    private double powerGold;//充电金币
    private double powerGoldMax;//充电金币上限

    private double powerGoldRate;//充电奖励系数
    /**
     * Integer part of the gold at the last report that carried a nonzero increase.
     */
    private int lastReportedFlowGold;
    private int lastReportedPowerGold;

    /**
     * Recomputed on each reward tick and sent with every event; it also ends accrual once it is
     * set.
     */
    private boolean flowGoldLimitReached;
    private boolean powerGoldLimitReached;

    private void saveFlowGold() {
        AppPrefs.INSTANCE.putDouble("KEY_FLOW_REWARD_GOLD", flowGold);
        //流量计数值
        AppPrefs.INSTANCE.putLong("KEY_FLOW_COUNT", flowCount);
    }

    private void savePowerGold() {
        AppPrefs.INSTANCE.putDouble("KEY_POWER_REWARD_GOLD", powerGold);
    }

}
