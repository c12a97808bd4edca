// Stand-in for XPopup's BasePopupView (not served): shown over the activity's content on a dimmed
// background, removed on dismiss or a tap outside.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {

    private final FrameLayout shade;
    /** The width the builder set; 0 for the popup's own. */
    public int popupWidth;

    public BasePopupView(Context context) {
        super(context);
        shade = new FrameLayout(context);
        shade.setBackgroundColor(0x99000000);
        shade.setOnClickListener(v -> onTapOutside());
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
        }
        return this;
    }

    /** A tap outside the popup dismisses it. */
    protected void onTapOutside() {
        dismiss();
    }

    public void dismiss() {
        if (shade.getParent() != null) {
            ((ViewGroup) shade.getParent()).removeView(shade);
            shade.removeView(this);
        }
    }
}
