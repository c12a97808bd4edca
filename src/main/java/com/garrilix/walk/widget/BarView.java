/*
 * Builds a horizontal settings row in code: a left text that takes the free width, a right text
 * sized to its content, and a thin grey line along the bottom unless setLine(false) turns it off.
 */
package com.garrilix.walk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: text on the left, a note on the right, and a line under it.
 */
public class BarView extends LinearLayout {

    private final TextView leftText;
    private final TextView rightText;
    private final Paint linePaint = new Paint();
    private boolean line = true;

    public BarView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The padding is in raw pixels, not dp, so the side margins look different across screen
        // densities.
        setPadding(48, 0, 48, 0);
        setWillNotDraw(false);
        linePaint.setColor(Color.argb(0x33, 0x80, 0x80, 0x80));
        leftText = new TextView(context);
        // Zero width with weight 1 gives the left text all the width the right text leaves, which
        // pushes the right text to the row's end.
        addView(leftText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        rightText = new TextView(context);
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLeftText(CharSequence text) {
        leftText.setText(text);
    }

    public void setLeftTextColor(int color) {
        leftText.setTextColor(color);
    }

    public TextView getRightTextView() {
        return rightText;
    }

    /** Whether the row has a line under it. */
    public void setLine(boolean line) {
        this.line = line;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children, so the 2-pixel line sits on top of them along the bottom edge.
        if (line) {
            canvas.drawRect(0, getHeight() - 2, getWidth(), getHeight(), linePaint);
        }
    }
}
