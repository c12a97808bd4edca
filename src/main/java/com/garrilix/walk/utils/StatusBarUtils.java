package com.garrilix.walk.utils;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

/**
 * Sizes of the status bar and screen units, and the colour change of a view's background.
 */
public class StatusBarUtils {

    /** The status bar's height in pixels, 0 when the system has none (or, with checkSystem false, unknown). */
    public static int getStatusBarHeight(Context context, boolean checkSystem) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // With checkSystem false the result is always 0. Otherwise it is 0 only when the system
        // has no such dimension.
        return checkSystem && id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Lets the page draw under a see-through status bar. */
    public static void setTransparent(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        // Layout-fullscreen lets the content go under the status bar, and layout-stable keeps the
        // insets steady when bars show or hide.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static int dpToPx(Context context, int dp) {
        // The result is rounded to the nearest pixel: 3dp at density 1.5 is 4.5px, which gives 5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /** Moves the view's background colour from one colour to the other over the duration. */
    public static ValueAnimator startColorAnimator(int fromColor, int toColor, long duration, View view) {
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        animator.setDuration(duration);
        // ArgbEvaluator blends each ARGB channel, so the animated value is an Integer colour.
        animator.addUpdateListener(a -> view.setBackgroundColor((Integer) a.getAnimatedValue()));
        animator.start();
        // It is returned already started, so the caller can cancel it; until then it holds the
        // view.
        return animator;
    }
}
