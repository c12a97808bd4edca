/*
 * A full-screen overlay that shows an app-by-app scan followed by a result screen. startScan
 * stacks eight drawable rings that fade, scale and rotate endlessly, then startProgressAnimator
 * walks an index over a list of apps, showing each title and icon. One second after the last app,
 * the caller's AnimationStopListener fires. showRocketScanning starts a spinning indicator and a
 * Lottie animation; showFinish stops both and swaps in a finished image, and showOptimizedTime
 * reveals the action buttons with a computed minutes figure. onClick forwards taps on the detail
 * and speed-up buttons to the ScanListener set through setSetViewStatus.
 */
package com.cd.cddr.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.cd.cddr.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.garrilix.common.bean.TaskInfo;
import com.garrilix.common.widget.RoundedImageView;
import com.garrilix.walk.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnimationStopListener;
import unnamed.ViewAnimatorBuilder;
import unnamed.ViewAnimators;

public class RocketScanView extends RelativeLayout implements View.OnClickListener {

    /**
     * Kept for inflation, string lookups and creating ImageViews in startScan.
     */
    private Context context;
    /**
     * These views are assigned once in initViews, and the public methods use them without null
     * checks.
     */
    View progressLayout,startLayout;
    TextView speedUpText, presentText, presentContentText, doneText, contentText, detailText;
    /**
     * startScan reads indices 0 to 7 of this array, so it needs at least eight drawable ids.
     */
    private Integer[] profileImages = {
            R.drawable.boost_profile_0,
            R.drawable.boost_profile_1,
            R.drawable.boost_profile_2,
            R.drawable.boost_profile_3,
            R.drawable.boost_profile_4,
            R.drawable.boost_profile_5,
            R.drawable.boost_profile_6,
            R.drawable.boost_profile_7
    };
    RoundedImageView appIcon;
    RelativeLayout animContainer;
    /**
     * Spun by showRocketScanning and given a static image by showFinish.
     */
    ImageView scanImage;
    LottieAnimationView scanAnimation;
    View mainLayout;
    /**
     * Stays null until setSetViewStatus is called; onClick checks it before each callback.
     */
    private ScanListener listener;


    /**
     * Used for XML inflation. initViews runs here, so every field is ready before any public call.
     */
    public RocketScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * GONE also removes the view from layout, unlike the INVISIBLE used for startLayout.
     */
    private void hide() {
        this.setVisibility(GONE);
    }

    private void initViews() {
        // Inflating with this as root attaches the children here, so the lookups below search this
        // view's own tree.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_animation_rocket, this);
        scanAnimation = view.findViewById(R.id.ll_anmation_scan);
        scanImage = view.findViewById(R.id.im_scanning);
        progressLayout = view.findViewById(R.id.ll_progress);
        presentText = view.findViewById(R.id.present);
        presentContentText = view.findViewById(R.id.present_content);
        doneText = view.findViewById(R.id.tv_content_done);
        animContainer = view.findViewById(R.id.layout_anim_container);
        appIcon = view.findViewById(R.id.im_iconApp);
        contentText = view.findViewById(R.id.tv_content);
        startLayout = view.findViewById(R.id.ll_anmation_start);
        ImageView rocketImage = view.findViewById(R.id.im_rocket);
        mainLayout = view.findViewById(R.id.ll_main);
        speedUpText = view.findViewById(R.id.speedUpTv);
        detailText = view.findViewById(R.id.tv_detail);
        // Used by updateProgress to load each app's icon.
        packageManager = context.getPackageManager();
        detailText.setOnClickListener(this);
        speedUpText.setOnClickListener(this);
    }

    /**
     * Assigned in initViews and read on every progress frame.
     */
    private PackageManager packageManager;

    /**
     * Called once per animation frame with an Integer index from 0 to size - 1. For example, with
     * 4 apps a value of 3 shows the fourth app, prefixed by the hibernation string, plus its icon.
     * The title is rendered as HTML through setContentDone.
     */
    private void updateProgress(List<TaskInfo> infoBeanList, AnimationStopListener listener, ValueAnimator animation) {
        int position = Integer.parseInt(animation.getAnimatedValue().toString());
        setContentDone(context.getString(R.string.hibernation) + infoBeanList.get(position).getTitle());
        appIcon.setImageDrawable(infoBeanList.get(position).getAppinfo().loadIcon(packageManager));
        if (position == infoBeanList.size() - 1) {
            // The last index is reported once; with one app every frame reports it.
            animation.removeAllUpdateListeners();
            // This listener is the AnimationStopListener parameter, not the field. The no-argument
            // Handler posts to the current thread's Looper, and onStop follows about 1000 ms after
            // the last app appears.
            new Handler().postDelayed(() -> {
                listener.onStop();
            }, 1000);
        }
    }

    /**
     * doneText becomes visible even when content is empty; the old text then stays.
     */
    public void setContentDone(String content) {
        doneText.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(content)) {
            // The flags overload of fromHtml exists only from API 24 (N), so older versions use
            // the single-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                doneText.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
            } else {
                doneText.setText(Html.fromHtml(content));
            }
        }
    }

    /**
     * Leaves presentText's visibility as it is, unlike setContentDone.
     */
    public void setPresent(String content) {
        if (!TextUtils.isEmpty(content)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                presentText.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
            } else {
                presentText.setText(Html.fromHtml(content));
            }
        }
    }

    /**
     * Overwrites any earlier listener; null disables both button callbacks.
     */
    public void setSetViewStatus(ScanListener listener) {
        this.listener = listener;
    }

    /**
     * infoBeanList must not be empty, or startProgressAnimator fails reading index -1. Repeated
     * calls stack another eight rings in animContainer each time. millisPerApp is the time in ms per
     * list entry.
     */
    public void startScan(List<TaskInfo> infoBeanList, long millisPerApp, AnimationStopListener animationStopListener) {
        this.setVisibility(VISIBLE);
        scanAnimation.setVisibility(INVISIBLE);
        contentText.setVisibility(INVISIBLE);
        List<ImageView> views = new ArrayList<>();
        // All eight rings are centred, full-size and padded 30 dp top and bottom, so they overlap.
        // Each fades from 0.5 to 1.0 over 10 s, and its start is delayed by i * 300 ms: 0 ms for
        // ring 0 up to 2100 ms for ring 7.
        for (int i = 0; i < 8; i++) {
            int image = profileImages[i];
            ImageView imageView = new ImageView(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(image);
            imageView.setPadding(0, StatusBarUtils.dpToPx(context, 30), 0, StatusBarUtils.dpToPx(context, 30));
            imageView.setAlpha(0.5f);
            views.add(imageView);
            animContainer.addView(imageView);
            ViewAnimatorBuilder viewAnimatorBuilder = ViewAnimators.of(imageView);
            viewAnimatorBuilder.setDuration(10000);
            viewAnimatorBuilder.setAlpha(0.5f, 1.0f);
            viewAnimatorBuilder.scale(.5f, 1.1f, 1.0f);
            viewAnimatorBuilder.setStartDelay(i * 300);
            viewAnimatorBuilder.start();
        }
        // The app icon gets a separate 10 s scale pulse.
        ViewAnimatorBuilder viewAnimatorBuilder = ViewAnimators.of(appIcon);
        viewAnimatorBuilder.setDuration(10000);
        viewAnimatorBuilder.scale(0.9f, 1.1f, 1.0f);
        viewAnimatorBuilder.setRepeatMode(300);
        viewAnimatorBuilder.start();
        // each profile ring rotates endlessly at its own speed and direction
        ViewAnimatorBuilder viewAnimator0 = ViewAnimators.of(views.get(0));
        viewAnimator0.rotate(0, 1440);
        viewAnimator0.setDuration(20000);
        viewAnimator0.setInterpolator(new AccelerateDecelerateInterpolator());
        viewAnimator0.setRepeatCount(ValueAnimator.INFINITE);
        viewAnimator0.setRepeatMode(ValueAnimator.REVERSE);
        viewAnimator0.start();
        ViewAnimatorBuilder viewAnimator1 = ViewAnimators.of(views.get(1));
        viewAnimator1.rotate(0, 360);
        viewAnimator1.setDuration(80000);
        viewAnimator1.setInterpolator(new LinearInterpolator());
        viewAnimator1.setRepeatCount(ValueAnimator.INFINITE);
        viewAnimator1.setRepeatMode(ValueAnimator.REVERSE);
        viewAnimator1.start();
        ViewAnimatorBuilder viewAnimator2 = ViewAnimators.of(views.get(2));
        viewAnimator2.rotate(0, -360);
        viewAnimator2.setDuration(80000);
        viewAnimator2.setInterpolator(new LinearInterpolator());
        viewAnimator2.setRepeatCount(ValueAnimator.INFINITE);
        viewAnimator2.setRepeatMode(ValueAnimator.REVERSE);
        viewAnimator2.start();
        ViewAnimatorBuilder viewAnimator3 = ViewAnimators.of(views.get(3));
        viewAnimator3.rotate(0, 720);
        viewAnimator3.setDuration(360000);
        viewAnimator3.setInterpolator(new AccelerateDecelerateInterpolator());
        viewAnimator3.setRepeatCount(ValueAnimator.INFINITE);
        viewAnimator3.setRepeatMode(-1);
        viewAnimator3.start();
        ViewAnimatorBuilder viewAnimator4 = ViewAnimators.of(views.get(4));
        viewAnimator4.rotate(0, -720);
        viewAnimator4.setDuration(360000);
        viewAnimator4.setInterpolator(new AccelerateDecelerateInterpolator());
        viewAnimator4.setRepeatCount(ValueAnimator.INFINITE);
        viewAnimator4.setRepeatMode(-1);
        viewAnimator4.start();
        ViewAnimatorBuilder viewAnimator5 = ViewAnimators.of(views.get(5));
        viewAnimator5.rotate(0, 1440);
        viewAnimator5.setDuration(20000);
        viewAnimator5.setInterpolator(new AccelerateDecelerateInterpolator());
        viewAnimator5.setRepeatCount(ValueAnimator.INFINITE);
        viewAnimator5.setRepeatMode(ValueAnimator.REVERSE);
        viewAnimator5.start();
        ViewAnimatorBuilder viewAnimator6 = ViewAnimators.of(views.get(6));
        viewAnimator6.rotate(0, -2160);
        viewAnimator6.setDuration(20000);
        viewAnimator6.setInterpolator(new AccelerateDecelerateInterpolator());
        viewAnimator6.setRepeatCount(ValueAnimator.INFINITE);
        viewAnimator6.setRepeatMode(ValueAnimator.REVERSE);
        viewAnimator6.start();
        // Ring 7 has no rotation or duration set, only keepVisible and the repeat settings.
        ViewAnimatorBuilder viewAnimator7 = ViewAnimators.of(views.get(7));
        viewAnimator7.keepVisible();
        viewAnimator7.setRepeatCount(ValueAnimator.INFINITE);
        viewAnimator7.setRepeatMode(ValueAnimator.REVERSE);
        viewAnimator7.start();
        // The container holding all rings pulses in scale as a whole.
        ViewAnimatorBuilder viewAnimator8 = ViewAnimators.of(animContainer);
        viewAnimator8.scale(1f, 1.1f, 1f);
        viewAnimator8.setRepeatCount(ValueAnimator.INFINITE);
        viewAnimator8.setRepeatMode(-1);
        viewAnimator8.start();
        // The progress animator starts at once, alongside the ring animations.
        startProgressAnimator(infoBeanList, millisPerApp, animationStopListener);
    }

    public void startProgressAnimator(List<TaskInfo> infoBeanList, long millisPerApp, AnimationStopListener animationStopListener) {
        // A one-app list gives the range 0 to 0, so every frame reports the last index.
        ValueAnimator progressAnimator = ValueAnimator.ofInt(0, infoBeanList.size() - 1);
        // Duration is size * millisPerApp, so 3 apps at 500 ms take 1500 ms. The colour change below
        // runs for size * 300 ms, which here is 900 ms, independently of this.
        progressAnimator.setDuration(infoBeanList.size() * millisPerApp);
        // Animates mainLayout's background between the two colour resources.
        StatusBarUtils.startColorAnimator(getResources().getColor(R.color.color_ffa800), getResources().getColor(R.color.color_4254ff), infoBeanList.size() * 300, mainLayout);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // The list is indexed on every frame, so it must keep its size until the animation ends.
        progressAnimator.addUpdateListener(animation -> updateProgress(infoBeanList, animationStopListener, animation));
        progressAnimator.start();
    }

    /**
     * Makes startLayout visible, then spins scanImage around its own centre: 0 to 360 degrees per
     * 1000 ms, linear and endless. fillAfter keeps the last rotation applied, and the Lottie
     * composition is loaded from assets alongside it.
     */
    public void showRocketScanning() {
        startLayout.setVisibility(VISIBLE);
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setFillAfter(true);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        scanImage.startAnimation(animation);
        scanAnimation.setImageAssetsFolder("battery_booster_scan");
        scanAnimation.setAnimation("battery_booster_scan.json");
        scanAnimation.setVisibility(VISIBLE);
        scanAnimation.playAnimation();
    }

    /**
     * Sets a fixed suffix next to presentText. clearAnimation stops the endless spin from
     * showRocketScanning before the static finished image replaces the spinner, and the Lottie
     * animation is cancelled too.
     */
    public void showFinish() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            presentContentText.setText(Html.fromHtml("款", Html.FROM_HTML_MODE_COMPACT));
        } else {
            presentContentText.setText(Html.fromHtml("款"));
        }
        scanImage.clearAnimation();
        scanImage.setImageResource(R.drawable.ic_scanning_finish);
        scanAnimation.cancelAnimation();
    }

    /**
     * time must parse as a decimal int, or parseInt throws NumberFormatException. The
     * multiplication binds before the string concatenation, so "15" becomes 30 in the text rather
     * than "2" followed by "15".
     */
    @SuppressLint("SetTextI18n")
    public void showOptimizedTime(String time) {
        speedUpText.setVisibility(VISIBLE);
        detailText.setVisibility(VISIBLE);
        contentText.setVisibility(VISIBLE);
        contentText.setText("优化后使用时长增加" + 2 * Integer.parseInt(time) + "分钟……");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_detail:
                // Hiding waits 1000 ms, the same as the fade-out duration, so the fade can finish
                // before the view leaves layout.
                new Handler().postDelayed(() -> {
                    hide();
                }, 1000);
                YoYo.with(Techniques.FadeOut).duration(1000).playOn(this);
                // The detail callback runs immediately, while the fade is still in progress.
                if (listener != null)
                    listener.onDetailClick();
                if (startLayout != null)
                    startLayout.setVisibility(INVISIBLE);
                break;
            case R.id.speedUpTv:
                // Speed-up keeps the overlay shown and only hides startLayout.
                if (listener != null)
                    listener.onSpeedUpClick();
                if (startLayout != null)
                    startLayout.setVisibility(INVISIBLE);
                break;
        }
    }

    /**
     * Receives the detail and speed-up taps forwarded by onClick.
     */
    public interface ScanListener {

        void onDetailClick();

        void onSpeedUpClick();
    }
}
