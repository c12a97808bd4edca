// Stand-in for XPopup's BasePopupView (not served): shown over the activity's content on a dimmed
// background, removed on dismiss or a tap outside; a LifecycleOwner, resumed while shown and
// destroyed on dismiss (onShow, onDestroy), with the sizes the builder set.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class BasePopupView extends FrameLayout implements LifecycleOwner {

    private final FrameLayout shade;
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    /** The width the builder set; 0 for the popup's own. */
    public int popupWidth;
    /** The most width and height the builder allows; 0 for no cap. */
    public int maxWidth;
    public int maxHeight;

    public BasePopupView(Context context) {
        super(context);
        shade = new FrameLayout(context);
        shade.setBackgroundColor(0x99000000);
        shade.setOnClickListener(v -> onTapOutside());
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    protected Activity activity() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    public BasePopupView show() {
        if (shade.getParent() == null) {
            shade.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            setClickable(true);
            ((ViewGroup) activity().findViewById(android.R.id.content)).addView(shade,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            lifecycle.setCurrentState(Lifecycle.State.RESUMED);
            onShow();
        }
        return this;
    }

    protected void onShow() {
    }

    /** A tap outside the popup dismisses it. */
    protected void onTapOutside() {
        dismiss();
    }

    public void dismiss() {
        if (shade.getParent() != null) {
            ((ViewGroup) shade.getParent()).removeView(shade);
            shade.removeView(this);
            lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
            onDestroy();
        }
    }

    protected void onDestroy() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(cap(widthMeasureSpec, maxWidth), cap(heightMeasureSpec, maxHeight));
    }

    private static int cap(int measureSpec, int max) {
        if (max <= 0 || (MeasureSpec.getMode(measureSpec) != MeasureSpec.UNSPECIFIED && MeasureSpec.getSize(measureSpec) <= max)) {
            return measureSpec;
        }
        return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
    }
}
