/*
 * A full-screen scan animation overlay: startScan shows eight stacked drawable rings that fade,
 * scale and rotate endlessly, then startProgressAnimator steps an integer index across a list of
 * apps, showing each app's title and icon in turn. When the last index is reached, the caller's
 * AnimationStopListener fires one second later. Callers then drive the later states with
 * showScanning, showTemperature and showScanComplete, and fill the text fields with setContentDone
 * and setPresent. Taps on the detail and speed-up buttons go through onClick to the ScanListener
 * set by setSetViewStatus.
 */
package com.cd.cddr.view;

import android.animation.ValueAnimator;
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
import android.view.animation.LinearInterpolator;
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

public class PowerScanView extends RelativeLayout implements View.OnClickListener {
    /**
     * Drawable ids for the eight rings built in startScan, which reads indices 0 to 7, so the
     * array must keep at least eight entries.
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
    /**
     * The view references below are assigned once in initViews from the inflated layout, and every
     * public method uses them without null checks.
     */
    LottieAnimationView scanAnimation;
    TextView contentText, speedUpText, presentText, presentContentText, doneText, detailText;
    RelativeLayout animContainer;
    RoundedImageView appIcon;
    View mainLayout, startLayout;
    /**
     * Kept for inflation, string lookups and creating the ring ImageViews.
     */
    private Context context;
    /**
     * Stays null until setSetViewStatus is called; onClick checks it before each callback.
     */
    private ScanListener listener;

    /**
     * The two-argument constructor is the one used when the view is inflated from XML. It inflates
     * the children straight away, so every field is set before any public method can run.
     */
    public PowerScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * GONE also frees the layout space, unlike the INVISIBLE used for startLayout.
     */
    private void hide() {
        this.setVisibility(GONE);
    }

    /**
     * Set in initViews and used by updateProgress to load each app's icon.
     */
    private PackageManager packageManager;

    private void initViews() {
        // Passing this as the root attaches the layout's children to this RelativeLayout and
        // returns this, so the lookups below search this view's own tree.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_anmation_power, this);
        scanAnimation = view.findViewById(R.id.ll_anmation_scan);
        contentText = view.findViewById(R.id.tv_content);
        presentContentText = view.findViewById(R.id.present_content);
        presentText = view.findViewById(R.id.present);
        animContainer = view.findViewById(R.id.layout_anim_container);
        doneText = view.findViewById(R.id.tv_content_done);
        appIcon = view.findViewById(R.id.im_iconApp);
        mainLayout = view.findViewById(R.id.ll_main);
        speedUpText = view.findViewById(R.id.speedUpTv);
        detailText = view.findViewById(R.id.tv_detail);
        startLayout = view.findViewById(R.id.ll_anmation_start);
        detailText.setOnClickListener(this);
        speedUpText.setOnClickListener(this);
        packageManager = context.getPackageManager();
    }

    /**
     * Runs on every frame of the progress animator. The animated value is an Integer index from 0
     * to size - 1, read back through toString and parseInt. For example, with 5 apps a frame value
     * of 2 shows the third app's title, prefixed by the power_cool_now string, and its icon. The
     * title goes through setContentDone, so any HTML markup in it is interpreted.
     */
    private void updateProgress(List<TaskInfo> info, AnimationStopListener listener, ValueAnimator animation) {
        int position = Integer.parseInt(animation.getAnimatedValue().toString());
        setContentDone(context.getString(R.string.power_cool_now) + info.get(position).getTitle());
        appIcon.setImageDrawable(info.get(position).getAppinfo().loadIcon(packageManager));
        if (position == info.size() - 1) {
            // The last index is reported once; with one app every frame reports it.
            animation.removeAllUpdateListeners();
            // The listener here is the method parameter, not the ScanListener field. The
            // no-argument Handler posts to the calling thread's Looper, so onStop runs on that
            // thread about 1000 ms after the last app is shown.
            new Handler().postDelayed(() -> {
                listener.onStop();
            }, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_detail:
                // Hiding is delayed by the same 1000 ms as the fade-out below, so the fade can
                // play before the view is removed from layout.
                new Handler().postDelayed(() -> {
                    hide();
                }, 1000);
                YoYo.with(Techniques.FadeOut).duration(1000).playOn(this);
                // The detail callback fires at once, while the fade is still running.
                if (listener != null)
                    listener.onDetailClick();
                if (startLayout != null)
                    startLayout.setVisibility(INVISIBLE);
                break;
            case R.id.speedUpTv:
                // The speed-up button leaves the overlay visible and only hides startLayout.
                if (listener != null)
                    listener.onSpeedUpClick();
                if (startLayout != null)
                    startLayout.setVisibility(INVISIBLE);
                break;
        }
    }

    /**
     * Shows doneText even for empty or null content; in that case the previous text stays.
     */
    public void setContentDone(String content) {
        doneText.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(content)) {
            // The two-argument fromHtml needs API 24 (N), so older devices fall back to the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                doneText.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
            } else {
                doneText.setText(Html.fromHtml(content));
            }
        }
    }

    /**
     * Unlike setContentDone, this leaves presentText's visibility unchanged.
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
     * Replaces any earlier listener; passing null turns off both click callbacks.
     */
    public void setSetViewStatus(ScanListener listener) {
        this.listener = listener;
    }

    /**
     * Reveals the two action buttons along with a fixed completion label in contentText.
     */
    public void showScanComplete() {
        speedUpText.setVisibility(VISIBLE);
        detailText.setVisibility(VISIBLE);
        contentText.setVisibility(VISIBLE);
        contentText.setText("扫描完成");
    }

    /**
     * Precondition: infoBeanList must be non-empty, because startProgressAnimator reads index size
     * - 1. Each call adds eight more images to animContainer, and nothing here removes earlier
     * ones. millisPerApp is the time in ms spent on each list entry.
     */
    public void startScan(List<TaskInfo> infoBeanList, long millisPerApp, AnimationStopListener animationStopListener) {
        this.setVisibility(VISIBLE);
        scanAnimation.setVisibility(INVISIBLE);
        contentText.setVisibility(INVISIBLE);
        List<ImageView> views = new ArrayList<>();
        // Each ring fills the container, is centred, and gets 30 dp of vertical padding, so all
        // eight overlap. Each fades from 0.5 to 1.0 over 10 s, and the start delay of i * 300
        // staggers them: ring 7 starts 2100 ms after ring 0.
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
        // The app icon gets its own 10 s scale pulse, separate from the rings.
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
        // Ring 7 has no rotation or duration set; it gets only keepVisible and the repeat
        // settings.
        ViewAnimatorBuilder viewAnimator7 = ViewAnimators.of(views.get(7));
        viewAnimator7.keepVisible();
        viewAnimator7.setRepeatCount(ValueAnimator.INFINITE);
        viewAnimator7.setRepeatMode(ValueAnimator.REVERSE);
        viewAnimator7.start();
        // The whole ring container also pulses in scale, on top of each ring's own animation.
        ViewAnimatorBuilder viewAnimator8 = ViewAnimators.of(animContainer);
        viewAnimator8.scale(1f, 1.1f, 1f);
        viewAnimator8.setRepeatCount(ValueAnimator.INFINITE);
        viewAnimator8.setRepeatMode(-1);
        viewAnimator8.start();
        // The progress animator starts right away and does not wait for the ring animations.
        startProgressAnimator(infoBeanList, millisPerApp, animationStopListener);
    }

    public void startProgressAnimator(List<TaskInfo> infoBeanList, long millisPerApp, AnimationStopListener animationStopListener) {
        // With a single app the range is 0 to 0, so every frame reports the last index.
        ValueAnimator progressAnimator = ValueAnimator.ofInt(0, infoBeanList.size() - 1);
        // Total time is size * millisPerApp. For example, 5 apps at 200 ms gives 1000 ms. The background
        // colour animation below instead uses size * 300 ms, so the two can finish at different
        // times.
        progressAnimator.setDuration(infoBeanList.size() * millisPerApp);
        // Fades mainLayout's background from the first colour resource to the second.
        StatusBarUtils.startColorAnimator(getResources().getColor(R.color.color_ffa800), getResources().getColor(R.color.color03DE7C), infoBeanList.size() * 300, mainLayout);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // The lambda keeps a reference to infoBeanList and indexes it on every frame, so the list
        // must not shrink while the animation runs.
        progressAnimator.addUpdateListener(animation -> updateProgress(infoBeanList, animationStopListener, animation));
        progressAnimator.start();
    }

    /**
     * Loads the Lottie composition from the app's assets. The image folder is where the
     * composition's bitmaps are looked up.
     */
    public void showScanning() {
        scanAnimation.setImageAssetsFolder("battery_scan");
        scanAnimation.setAnimation("battery_scan.json");
        scanAnimation.setVisibility(VISIBLE);
        scanAnimation.playAnimation();
        contentText.setVisibility(VISIBLE);
    }

    /**
     * Sets a fixed unit suffix next to presentText and stops the Lottie scan started in
     * showScanning.
     */
    public void showTemperature() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            presentContentText.setText(Html.fromHtml("℃", Html.FROM_HTML_MODE_COMPACT));
        } else {
            presentContentText.setText(Html.fromHtml("℃"));
        }
        scanAnimation.cancelAnimation();
    }

    /**
     * Callbacks for the two action buttons, invoked from onClick.
     */
    public interface ScanListener {

        void onDetailClick();

        void onSpeedUpClick();
    }
}
