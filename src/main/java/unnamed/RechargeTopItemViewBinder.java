/*
 * Binds one list item of a multi-type RecyclerView list: the user's gold count, UID, battery
 * status, up to three task slots and an ad view. It also routes taps on those views to a listener,
 * EventBus events or new activities. onBindViewHolder copies a HomeMainUserInfo into the holder's
 * fields and views, and the holder's onClick later reads those same fields, so a tap acts on
 * whatever the last bind stored. Each visible slot gets a shake animation that is shared within
 * its holder. The holder keeps a countdown's remaining time across window detach and attach so the
 * countdown can resume.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.garrilix.common.app.AppInfo;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.walk.EventBattery;
import com.garrilix.common.bean.walk.GetTaskListEvent;
import com.garrilix.common.bean.walk.HelpEvent;
import com.garrilix.common.bean.walk.HomeMainUserDataBean;
import com.garrilix.common.bean.walk.HomeMainUserInfo;
import com.garrilix.common.bean.walk.HomeSignTask;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;
import com.garrilix.common.event.EventCodes;
import com.garrilix.common.utils.LoginUtils;
import com.garrilix.common.utils.ToastUtil;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.InnerSplashActivity;
import com.garrilix.walk.home.view.BatteryView;
import com.garrilix.walk.utils.StringUtil;
import com.garrilix.walk.utils.TimeUtil;
import com.garrilix.walk.widget.TuiAAdView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Registered with a multitype adapter for HomeMainUserInfo items. The listener passed in is handed
 * to every holder on bind, and the cashIconShown flag is shared by all holders this binder binds.
 */
public class RechargeTopItemViewBinder extends ItemViewBinder<HomeMainUserInfo, RechargeTopItemViewBinder.RechargeTopViewHolder> {
    private static String TAG = "MainRechargeTopItemViewBinder";
    /**
     * Receives cash-task and sign-task clicks; it is copied into each holder on every bind, so
     * holders never keep a different listener.
     */
    private TaskActionListener listener;
    /**
     * Set the first time any bound slot holds a task of type "zfblxj", so the "cashicon-show"
     * event is tracked at most once per binder instance.
     */
    private boolean cashIconShown = false;

    public RechargeTopItemViewBinder(TaskActionListener taskActionListener) {
        this.listener = taskActionListener;
    }

    /**
     * When a holder is recycled, restarts the shake on each slot that isShown still reports as
     * visible. startShakeAnimation returns early for a slot already mid-run on the holder's
     * animation, so a running shake is not restarted.
     */
    @Override
    protected void onViewRecycled(@NonNull RechargeTopViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder.leftTopLay.isShown()) {
            startShakeAnimation(holder, holder.leftTopLay);
        }
        if (holder.leftBottomLay.isShown()) {
            startShakeAnimation(holder, holder.leftBottomLay);
        }
        if (holder.rightTopLay.isShown()) {
            startShakeAnimation(holder, holder.rightTopLay);
        }
    }

    private void stopAnimation(View v) {
        if (v == null) { return; }
        v.clearAnimation();
    }

    /**
     * Starts the holder's shake on targetView and creates the animation on first use. One
     * animation object is shared by all three slots of a holder, so every slot it runs on moves in
     * step.
     */
    private void startShakeAnimation(RechargeTopViewHolder holder, View targetView) {
        if (targetView == null || holder == null) { return; }
        if (holder.shakeAnimation == null) {
            // Moves the view from its place to 15 pixels lower over 500 ms. REVERSE with INFINITE
            // repeats then moves it back, forever, so the view bobs up and down.
            holder.shakeAnimation = new TranslateAnimation(0, 0, 0, 15);
            holder.shakeAnimation.setDuration(500);
            holder.shakeAnimation.setRepeatMode(Animation.REVERSE);
            holder.shakeAnimation.setRepeatCount(Animation.INFINITE);
        }

        // Leaves a view alone if it already runs this animation and that run has started but not
        // ended, so repeated binds don't restart the motion from the top.
        if (targetView.getAnimation() == holder.shakeAnimation) {
            if (targetView.getAnimation().hasStarted() && !targetView.getAnimation().hasEnded()) {
                return;
            }
        }
        // Clearing first drops any other animation on the view before the shared one starts.
        stopAnimation(targetView);
        targetView.startAnimation(holder.shakeAnimation);
    }

    @NonNull
    @Override
    protected RechargeTopViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        LogUtils.log(TAG, "onCreateViewHolder  ");
        return new RechargeTopViewHolder(inflater.inflate(R.layout.home_main_recharge_top_layout, viewGroup, false));
    }

    /**
     * Returns without touching any view when the item has no data, so the holder keeps what its
     * previous bind showed. Otherwise it fills the views in this order: battery, UID, gold, task
     * slots, sign value, ad.
     */
    @Override
    protected void onBindViewHolder(@NonNull RechargeTopViewHolder holder, @NonNull HomeMainUserInfo homeMainUserInfo) {
        LogUtils.log(TAG, "onBindViewHolder  ");
        HomeMainUserDataBean data = homeMainUserInfo.getData();
        if (data == null) {
            return;
        }

        // A battery status of 0 is skipped, which leaves the battery view on its previous status.
        if (homeMainUserInfo.getBatteryStatus() != 0) {
            holder.batteryView.setBatteryStatus(homeMainUserInfo.getBatteryStatus());
        }

        holder.uidText.setText("ID:" + UserManager.getInstance().readUid());
        // onClick reads these fields later, so they must be set here on every bind.
        holder.listener = listener;
        holder.userInfo = homeMainUserInfo;
        holder.signTask = homeMainUserInfo.getHomeSignTask();

        LogUtils.log(TAG, "holder.mCoinCount = " + holder.coinCount + " data.getGold() = " + data.getGold());

        // Skips rewriting the gold text when the amount is unchanged. coinCount starts at -1, so the
        // first bind always writes it.
        if (holder.coinCount != data.getGold()) {
            holder.userGoldText.setText(data.getGold() + "");
        }
        // Stored after the compare, so the next bind compares against this value.
        holder.coinCount = data.getGold();
        // 首页红包数据
        List<MainHeaderTaskBean> mainHeaderTaskBeans = homeMainUserInfo.getTaskBeanList();

        // Slot visibility follows list size: 1 shows left-top only, 2 adds left-bottom, 3 adds
        // right-top. An empty or null list hides all three.
        {
            int size = mainHeaderTaskBeans == null ? 0 : mainHeaderTaskBeans.size();

            if (size == 0) {
                holder.leftTopLay.setVisibility(View.GONE);
                holder.leftBottomLay.setVisibility(View.GONE);
                holder.rightTopLay.setVisibility(View.GONE);
            } else if (size == 1) {
                holder.leftTopLay.setVisibility(View.VISIBLE);
                holder.leftBottomLay.setVisibility(View.GONE);
                holder.rightTopLay.setVisibility(View.GONE);
            } else if (size == 2) {
                holder.leftTopLay.setVisibility(View.VISIBLE);
                holder.leftBottomLay.setVisibility(View.VISIBLE);
                holder.rightTopLay.setVisibility(View.GONE);
            } else if (size == 3) {
                holder.leftTopLay.setVisibility(View.VISIBLE);
                holder.leftBottomLay.setVisibility(View.VISIBLE);
                holder.rightTopLay.setVisibility(View.VISIBLE);
            }
        }

        // Only the first three entries fill slots: index 0 is left-top, 1 is left-bottom and 2 is
        // right-top. Later entries are ignored. For a list longer than three, the size block above
        // changes nothing, and this loop makes all three slots visible.
        if (mainHeaderTaskBeans != null && !mainHeaderTaskBeans.isEmpty()) {
            for (int i = 0; i < mainHeaderTaskBeans.size(); i++) {
                MainHeaderTaskBean mainHeaderTaskBean = mainHeaderTaskBeans.get(i);
                if (i == 0) { // 左上
                    if ("zfblxj".equals(mainHeaderTaskBean.getType())) {
                        holder.leftTopGuide.setVisibility(View.VISIBLE);
                        holder.leftTopGold.setBackgroundResource(R.mipmap.home_pic_zfb_hb);
                    } else {
                        holder.leftTopGuide.setVisibility(View.GONE);
                        holder.leftTopGold.setBackgroundResource(R.mipmap.home_pic_yd_hb);
                    }
                    holder.leftTopTask = mainHeaderTaskBean;
                    // A times value above 1 disables the slot and shows a formatted time instead
                    // of the name. Times is multiplied by 1000 before formatting, so 90 becomes
                    // 90000. Values of 1 and below enable the slot and show the task name.
                    if (mainHeaderTaskBean.getTimes() > 1) {
                        holder.leftTopEnabled = false;
                        holder.leftTopName.setText(TimeUtil.formatTime(mainHeaderTaskBean.getTimes() * 1000));
                    } else {
                        holder.leftTopEnabled = true;
                        holder.leftTopName.setText(mainHeaderTaskBean.getName());
                    }

                    // The guide view, shown above only for type "zfblxj", is hidden again when no
                    // remaining claims are left or when the slot is disabled. Only the left-top
                    // slot has a guide.
                    if (mainHeaderTaskBean.getRemain_num() <= 0 || mainHeaderTaskBean.getTimes() > 1) {
                        holder.leftTopGuide.setVisibility(View.GONE);
                    }

                    holder.leftTopLay.setVisibility(View.VISIBLE);
                    startShakeAnimation(holder, holder.leftTopLay);
                } else if (i == 1) { // 左下
                    if ("zfblxj".equals(mainHeaderTaskBean.getType())) {
                        holder.leftBottomGold.setBackgroundResource(R.mipmap.home_pic_zfb_hb);
                    } else {
                        holder.leftBottomGold.setBackgroundResource(R.mipmap.home_pic_yd_hb);
                    }
                    holder.leftBottomTask = mainHeaderTaskBean;
                    if (mainHeaderTaskBean.getTimes() > 1) {
                        holder.leftBottomEnabled = false;
                        holder.leftBottomName.setText(TimeUtil.formatTime(mainHeaderTaskBean.getTimes() * 1000));
                    } else {
                        holder.leftBottomEnabled = true;
                        holder.leftBottomName.setText(mainHeaderTaskBean.getName());
                    }
                    holder.leftBottomLay.setVisibility(View.VISIBLE);
                    startShakeAnimation(holder, holder.leftBottomLay);
                } else if (i == 2) { // 右上
                    if ("zfblxj".equals(mainHeaderTaskBean.getType())) {
                        holder.rightTopGold.setBackgroundResource(R.mipmap.home_pic_zfb_hb);
                    } else {
                        holder.rightTopGold.setBackgroundResource(R.mipmap.home_pic_yd_hb);
                    }
                    holder.rightTopTask = mainHeaderTaskBean;
                    if (mainHeaderTaskBean.getTimes() > 1) {
                        holder.rightTopEnabled = false;
                        holder.rightTopName.setText(TimeUtil.formatTime(mainHeaderTaskBean.getTimes() * 1000));
                    } else {
                        holder.rightTopEnabled = true;
                        holder.rightTopName.setText(mainHeaderTaskBean.getName());
                    }
                    holder.rightTopLay.setVisibility(View.VISIBLE);
                    startShakeAnimation(holder, holder.rightTopLay);
                }
            }
        }

        // Looks at the three slot tasks stored on the holder. The flag is set before tracking, so
        // once any of them has type "zfblxj", later binds skip the check entirely.
        if (!cashIconShown && ((holder.leftTopTask != null && "zfblxj".equals(holder.leftTopTask.getType())) ||
                (holder.leftBottomTask != null && "zfblxj".equals(holder.leftBottomTask.getType())) ||
                (holder.rightTopTask != null && "zfblxj".equals(holder.rightTopTask.getType()))
        )) {
            cashIconShown = true;
            EventTracker.getInstance().track(AppInfo.app, "cashicon-show");
        }

        // 签到配置
        String signHot = data.getSign_hot();
        // The sign value is passed through StringUtil.format and saved to preferences only when
        // the result is non-empty, so an empty value leaves the previously saved one in place.
        signHot = StringUtil.format(signHot);
        if (!TextUtils.isEmpty(signHot)) {
            AppPrefs.putString("KEY_SIGN_RMB_COUNT", signHot);
        }
        // Loads an ad on each bind, passing the configured position ID as a string together with
        // the argument 1.
        holder.adView.loadAd(ConfigKeys.AD_POSITION_ID + "", 1);
    }

    /**
     * Holds the views of one item, the data of its last bind and the state of a countdown. It
     * handles clicks on its own views and is registered as the countdown view's attach listener.
     * It also implements FloatingHbCallback for error and gold-reward results.
     */
    static class RechargeTopViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, FloatingHbCallback, View.OnAttachStateChangeListener {

        public TaskActionListener listener;
        public HomeSignTask signTask;// 签到信息
        private ViewGroup leftTopLay;
        private TextView leftTopGold;
        private TextView leftTopName;
        private View leftTopGuide;
        private MainHeaderTaskBean leftTopTask;
        /**
         * Slot enabled flags default to true and are rewritten for each slot that onBindViewHolder
         * fills. While a flag is false, onClick shows a cooldown toast instead of acting.
         */
        private boolean leftTopEnabled = true;

        private RelativeLayout rightTopLay;
        private TextView rightTopGold;
        private TextView rightTopName;
        private MainHeaderTaskBean rightTopTask;
        private boolean rightTopEnabled = true;


        private RelativeLayout leftBottomLay;
        private TextView leftBottomGold;
        private TextView leftBottomName;
        private MainHeaderTaskBean leftBottomTask;
        private boolean leftBottomEnabled = true;


        /**
         * Created lazily by startShakeAnimation and reused by every slot of this holder.
         */
        private Animation shakeAnimation;

        private RelativeLayout mainUserInfoLay;
        private TextView helpTv;
        private CountdownView luckCountDownView;
        /**
         * Countdown click state. onClick checks disableLuckClick first, then enableLuckClick; with
         * both false it shows a cooldown toast. Only the end listener below changes them, and it
         * makes the tap enabled.
         */
        private boolean disableLuckClick;
        private boolean enableLuckClick;
        /**
         * Milliseconds left on the countdown. It is saved on detach and used to restart the
         * countdown on attach, and it stays 0 until a first detach saves a value.
         */
        private long luckCountDownTime;
        private TextView luckCountTips;
        private TextView uidText;
        private TextView withdrawTv;
        private TextView userGoldText;

        private TuiAAdView adView;
        private ImageView chargeImg;
        private ImageView qdImg;
        private ImageView chbImg;
        /**
         * Last gold value written to userGoldText; it is read and updated only in
         * onBindViewHolder.
         */
        private int coinCount = -1;
        private BatteryView batteryView;
        private HomeMainUserInfo userInfo;

        /**
         * Looks up every view once. It then sets this holder as the click listener for the three
         * slots, the action images, the help and withdraw texts and the countdown container, so
         * onClick dispatches all of them by view ID.
         */
        RechargeTopViewHolder(@NonNull View itemView) {
            super(itemView);

            Context context = itemView.getContext();

            mainUserInfoLay = itemView.findViewById(R.id.main_user_info_lay);


            leftTopLay = itemView.findViewById(R.id.task_lay_left_top);
            leftTopGold = itemView.findViewById(R.id.task_gold_left_top);
            leftTopName = itemView.findViewById(R.id.task_name_left_top);
            leftTopGuide = itemView.findViewById(R.id.task_guide_left_top);

            rightTopLay = itemView.findViewById(R.id.task_lay_right_top);
            rightTopGold = itemView.findViewById(R.id.task_gold_right_top);
            rightTopName = itemView.findViewById(R.id.task_name_right_top);

            leftBottomLay = itemView.findViewById(R.id.task_lay_left_bottom);
            leftBottomGold = itemView.findViewById(R.id.task_gold_left_bottom);
            leftBottomName = itemView.findViewById(R.id.task_name_left_bottom);

            helpTv = itemView.findViewById(R.id.helpTv);
            RelativeLayout luckCountDownLay = itemView.findViewById(R.id.count_down_lay_1);
            luckCountDownView = itemView.findViewById(R.id.count_down_view_1);
            luckCountTips = itemView.findViewById(R.id.count_down_tips_1);


            uidText = itemView.findViewById(R.id.uid);
            withdrawTv = itemView.findViewById(R.id.withdrawTv);
            userGoldText = itemView.findViewById(R.id.userGoldTv);

            adView = itemView.findViewById(R.id.ta_ad);
            chbImg = itemView.findViewById(R.id.chb_img);
            qdImg = itemView.findViewById(R.id.qd_img);
            chargeImg = itemView.findViewById(R.id.charge_img);
            batteryView = itemView.findViewById(R.id.battery_view);

            chbImg.setOnClickListener(this);
            qdImg.setOnClickListener(this);
            chargeImg.setOnClickListener(this);
            helpTv.setOnClickListener(this);
            withdrawTv.setOnClickListener(this);

            luckCountDownLay.setOnClickListener(this);

            leftTopLay.setOnClickListener(this);
            rightTopLay.setOnClickListener(this);
            leftBottomLay.setOnClickListener(this);

            // Listening on the countdown view itself lets the holder save and resume the remaining
            // time as the item scrolls off and back on screen.
            luckCountDownView.addOnAttachStateChangeListener(this);

            luckCountDownView.setOnCountdownIntervalListener(1000, new CountdownView.OnCountdownIntervalListener() {
                @Override
                public void onInterval(CountdownView cv, long remainTime) {
                    if (userInfo != null && userInfo.getData() != null) {
                        // The cast applies before the division, so remainTime becomes an int and
                        // is then divided. For example, 65000 ms stores 65.
                        userInfo.getData().setSqhbResiduetime((int) remainTime / 1000);
                    }
                    LogUtils.log(TAG, "mLuckCountDownView onInterval  SqhbResiduetime = " + remainTime);
                }
            });

            // When the countdown ends, hides it, shows the tip text and sets the flags so that
            // onClick treats the countdown as claimable.
            luckCountDownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    if (cv == null) { return; }
                    if (luckCountDownView != null && luckCountTips != null) {
                        long remainTime = cv.getRemainTime();
                        LogUtils.log(TAG, "mLuckCountDownView end RemainTime = " + remainTime);
                        luckCountDownView.setVisibility(View.GONE);
                        luckCountTips.setVisibility(View.VISIBLE);
                        luckCountTips.setText("立即领取");
                        enableLuckClick = true;
                        disableLuckClick = false;
                    }
                }
            });
        }


        /**
         * Every tap does nothing unless the user is logged in. The three slot branches follow the
         * same steps. The withdraw text and the chb and charge images open InnerSplashActivity
         * with type 10, 3 or 4.
         */
        @Override
        public void onClick(View v) {
            if (!LoginUtils.isLoggedIn()) {
                return;
            }
            Context context = itemView.getContext();
            if (context == null) {
                return;
            }
            int id = v.getId();
            if (id == R.id.withdrawTv) {
                Intent luckWithDrawIntent = new Intent(context, InnerSplashActivity.class);
                luckWithDrawIntent.putExtra(InnerSplashActivity.EXTRA_TYPE, 10);
                context.startActivity(luckWithDrawIntent);
            } else if (id == R.id.task_lay_left_top) {
                if (leftTopTask == null) { return; }

                if (!leftTopEnabled) {
                    ToastUtil.showToast("红包冷却中，请稍后再来!");
                    return;
                }
                // For type "zfblxj" the click is tracked, then handed to the listener only while
                // remaining claims are above 0; otherwise a limit toast is shown. Other types post
                // an EventBattery carrying the task ID as a string.
                if ("zfblxj".equals(leftTopTask.getType())) {
                    EventTracker.getInstance().track(AppInfo.app, "cashicon-click");
                    if (leftTopTask.getRemain_num() > 0) {
                        listener.onCashTaskClick(leftTopTask);
                    } else {
                        ToastUtil.showToast("今日领取已达上限，请明日再来~");
                    }
                } else {
                    EventBus.getDefault().post(new EventBattery(leftTopTask.getTask_id() + "", false, EventBattery.POSITION_RED));
                }
            } else if (id == R.id.task_lay_left_bottom) {
                if (leftBottomTask == null) { return; }

                if (!leftBottomEnabled) {
                    ToastUtil.showToast("红包冷却中，请稍后再来!");
                    return;
                }
                if ("zfblxj".equals(leftBottomTask.getType())) {
                    EventTracker.getInstance().track(AppInfo.app, "cashicon-click");
                    if (leftBottomTask.getRemain_num() > 0) {
                        listener.onCashTaskClick(leftBottomTask);
                    } else {
                        ToastUtil.showToast("今日领取已达上限，请明日再来~");
                    }
                } else {
                    EventBus.getDefault().post(new EventBattery(leftBottomTask.getTask_id() + "", false, EventBattery.POSITION_RED));
                }
            } else if (id == R.id.task_lay_right_top) {
                if (rightTopTask == null) {
                    return;
                }
                if (!rightTopEnabled) {
                    ToastUtil.showToast("红包冷却中，请稍后再来!");
                    return;
                }
                if ("zfblxj".equals(rightTopTask.getType())) {
                    EventTracker.getInstance().track(AppInfo.app, "cashicon-click");
                    if (rightTopTask.getRemain_num() > 0) {
                        listener.onCashTaskClick(rightTopTask);
                    } else {
                        ToastUtil.showToast("今日领取已达上限，请明日再来~");
                    }
                } else {
                    // The right-top slot posts POSITION_BATTERY, while the two left slots post
                    // POSITION_RED.
                    EventBus.getDefault().post(new EventBattery(rightTopTask.getTask_id() + "", false, EventBattery.POSITION_BATTERY));
                }
            } else if (id == R.id.helpTv) {
                EventBus.getDefault().post(new HelpEvent(2));
            } else if (id == R.id.count_down_lay_1) {
                LogUtils.log(TAG, "手气红包 mDisableClickLuckCountDownImg = " + disableLuckClick + " mEnableClickLuckCountDownImg = " + enableLuckClick);
                // disableLuckClick is checked first, so it wins if both flags were true.
                if (disableLuckClick) {
                    ToastUtil.showToast("今日手气红包领取完毕，请明天再来");
                } else if (enableLuckClick) {
                    EventBus.getDefault().post(new EventCodes(true, "limitSqhb", EventCodes.DEFAULT_CODE, ""));
                } else {
                    ToastUtil.showToast("手气红包冷却中，请稍后再来");
                }
            } else if (id == R.id.chb_img) {
                Intent intent = new Intent(context, InnerSplashActivity.class);
                intent.putExtra(InnerSplashActivity.EXTRA_TYPE, 3);
                context.startActivity(intent);
            } else if (id == R.id.qd_img) {
                if (listener != null) {
                    listener.onSignTaskClick(signTask);
                }
            } else if (id == R.id.charge_img) {
                Intent intent = new Intent(context, InnerSplashActivity.class);
                intent.putExtra(InnerSplashActivity.EXTRA_TYPE, 4);
                context.startActivity(intent);
            }
        }


        /**
         * Resumes the countdown from the time saved at the last detach. With nothing saved (0),
         * the countdown is not started here.
         */
        @Override
        public void onViewAttachedToWindow(View v) {
            if (luckCountDownView != null && luckCountDownTime > 0) {
                luckCountDownView.start(luckCountDownTime);
            }
            LogUtils.log(TAG, "CountDown onViewAttachedToWindow  CountDownTime = " + luckCountDownTime);
        }

        /**
         * Saves the remaining time so that onViewAttachedToWindow can resume from it.
         */
        @Override
        public void onViewDetachedFromWindow(View v) {
            if (luckCountDownView != null) {
                luckCountDownTime = luckCountDownView.getRemainTime();
            }
            LogUtils.log(TAG, "CountDown onViewDetachedFromWindow  CountDownTime = " + luckCountDownTime);
        }

        @Override
        public void onError(String errMsg) {
            LogUtils.log(TAG, "errMsg = " + errMsg);
        }

        /**
         * After a gold reward, posts a GetTaskListEvent 1200 ms later through DelayScheduler, then
         * logs the message and gold amount.
         */
        @Override
        public void onGoldReward(GoldBean goldBean, String msg) {
            DelayScheduler.postDelayed(new DelayedTask() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new GetTaskListEvent());
                }
            }, 1200);
            LogUtils.log(TAG, "msg = " + msg + " gold = " + goldBean.getGold());
        }
    }
}
