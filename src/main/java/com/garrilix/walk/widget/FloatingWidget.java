package com.garrilix.walk.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

import com.garrilix.common.utils.ScreenUtils;

/** The floating red packet: shown beside the screen's edge, bobbing while started. */
public class FloatingWidget extends AppCompatImageView {

    public FloatingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows it, still. */
    public void prepare() {
        clearAnimation();
        setVisibility(VISIBLE);
    }

    /** Sizes it to a sixth of the activity's width. */
    public void init(Activity activity) {
        // On a screen 1080px wide it is 180px square.
        int size = ScreenUtils.screenWidth(activity) / 6;
        // It needs layout params already, so call this only after the view is in a layout.
        getLayoutParams().width = size;
        getLayoutParams().height = size;
        requestLayout();
    }

    /** Keeps it dp away from the screen's edge. */
    public void setAnchor(int dp) {
        // The offset is negative, so the view moves left by dp.
        setTranslationX(-ScreenUtils.dp2px(getContext(), dp));
    }

    public void start() {
        // It bobs 20px down and back, 800ms each way, until stop or prepare clears it.
        TranslateAnimation bob = new TranslateAnimation(0, 0, 0, 20);
        bob.setDuration(800);
        bob.setRepeatMode(Animation.REVERSE);
        bob.setRepeatCount(Animation.INFINITE);
        startAnimation(bob);
    }

    public void stop() {
        clearAnimation();
        setVisibility(GONE);
    }
}
