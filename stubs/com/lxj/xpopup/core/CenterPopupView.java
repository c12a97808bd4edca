// Stand-in for XPopup's CenterPopupView (not served): the subclass's layout, made on first show,
// in the middle of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public abstract class CenterPopupView extends BasePopupView {

    private boolean created;
    private View popupImplView;

    public CenterPopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    /** 0 for the layout's own width. */
    protected int getPopupWidth() {
        return 0;
    }

    /** 0 for the layout's own height. */
    protected int getPopupHeight() {
        return 0;
    }

    /** The subclass's layout, once made. */
    public View getPopupImplView() {
        return popupImplView;
    }

    /** Called once, when the layout is made. */
    protected void onCreate() {
    }

    @Override
    public BasePopupView show() {
        if (!created) {
            created = true;
            popupImplView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            int width = getPopupWidth() > 0 ? getPopupWidth() : popupWidth > 0 ? popupWidth : LayoutParams.WRAP_CONTENT;
            int height = getPopupHeight() > 0 ? getPopupHeight() : LayoutParams.WRAP_CONTENT;
            addView(popupImplView, new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
            onCreate();
        }
        return super.show();
    }
}
