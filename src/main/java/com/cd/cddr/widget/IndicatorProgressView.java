/*
 * Draws a circular progress indicator: a full background ring, a progress arc that starts at
 * twelve o'clock and sweeps clockwise by the progress percent, and a round dot at the arc's
 * leading end. The constructor reads stroke widths, colours, an optional two-colour gradient and
 * the starting progress from XML attributes into three Paint objects and fields. onMeasure derives
 * the square drawing rectangle and rebuilds the gradient shader. onDraw reads that rectangle, so a
 * draw needs a prior measure pass. The public setters change a paint or the progress and call
 * invalidate to request a redraw.
 */
package com.cd.cddr.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.cd.cddr.R;

/**
 * 圆圈-圆点指示器百分比进度控件
 */
public class IndicatorProgressView extends View {
    /**
     * Separate paints for the background ring, the progress arc and the end dot; all three are
     * round-capped strokes, so the single point drawn with indicatorPaint comes out as a circle
     * whose diameter is its stroke width.
     */
    private Paint backPaint, progPaint, indicatorPaint;
    /**
     * Percent of the full circle to sweep; onDraw maps 100 to 360 degrees and uses the value as
     * given.
     */
    private int progress;

    /**
     * Rectangle the ring and arc are drawn in; onMeasure sets it and reuses the same object on
     * later passes instead of allocating a new one.
     */
    private RectF bounds;

    /**
     * 渐变进度条色值数组
     */
    private int[] gradientColors;

    /**
     * 渐变渲染器
     */
    private LinearGradient gradient;

    /**
     * XML inflation constructor; it passes 0 as the default style attribute.
     */
    public IndicatorProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public int getProgress() {
        return progress;
    }

    public IndicatorProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The array is recycled once every value has been read, at the end of the constructor.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndicatorProgressView);

        backPaint = new Paint();
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeCap(Paint.Cap.ROUND);
        backPaint.setAntiAlias(true);
        backPaint.setDither(true);
        // Pixel defaults when an attribute is absent: 5 for the background, 10 for the progress
        // arc and 15 for the dot.
        backPaint.setStrokeWidth(typedArray.getDimension(R.styleable.IndicatorProgressView_ipBackWidth, 5));
        backPaint.setColor(typedArray.getColor(R.styleable.IndicatorProgressView_ipBackColor, Color.LTGRAY));

        progPaint = new Paint();
        progPaint.setStyle(Paint.Style.STROKE);
        progPaint.setStrokeCap(Paint.Cap.ROUND);
        progPaint.setAntiAlias(true);
        progPaint.setDither(true);
        progPaint.setStrokeWidth(typedArray.getDimension(R.styleable.IndicatorProgressView_ipProgressWidth, 10));
        progPaint.setColor(typedArray.getColor(R.styleable.IndicatorProgressView_ipProgressColor, Color.BLUE));

        indicatorPaint = new Paint();
        indicatorPaint.setStyle(Paint.Style.STROKE);
        indicatorPaint.setStrokeCap(Paint.Cap.ROUND);
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setDither(true);
        indicatorPaint.setStrokeWidth(typedArray.getDimension(R.styleable.IndicatorProgressView_ipIndicatorWidth, 15));
        // The dot reads ipProgressColor too, so it matches the progress colour given in XML;
        // setProgColor later changes only progPaint.
        indicatorPaint.setColor(typedArray.getColor(R.styleable.IndicatorProgressView_ipProgressColor, Color.BLUE));

        // White is the default and stands for "not set": the gradient is used only when both
        // colours are given and neither is exactly Color.WHITE, otherwise progPaint keeps its
        // solid colour.
        int startColor = typedArray.getColor(R.styleable.IndicatorProgressView_ipProgStartColor, Color.WHITE);
        int endColor = typedArray.getColor(R.styleable.IndicatorProgressView_ipProgEndColor, Color.WHITE);
        if (startColor != Color.WHITE && endColor != Color.WHITE) {
            gradientColors = new int[]{startColor, endColor};
        } else {
            gradientColors = null;
        }

        progress = typedArray.getInteger(R.styleable.IndicatorProgressView_ipProgress, 0);

        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // Used as an inset on every side so that the dot, centred on the ring's line, stays inside
        // the view.
        int indicatorRadius = (int) indicatorPaint.getStrokeWidth();
        // Example: a 200x200 view with no padding and strokes 5, 10 and 15 gives diameter 200 - 10
        // = 190, left = top = 5, and bounds (20, 20, 180, 180).
        int diameter = (int) (Math.min(width, height) - Math.max(backPaint.getStrokeWidth(), progPaint.getStrokeWidth()));
        int left = getPaddingLeft() + (width - diameter) / 2;
        int top = getPaddingTop() + (height - diameter) / 2;
        if (bounds == null) {
            bounds = new RectF(left + indicatorRadius, top + indicatorRadius, left + diameter - indicatorRadius, top + diameter - indicatorRadius);
        } else {
            bounds.set(left + indicatorRadius, top + indicatorRadius, left + diameter - indicatorRadius, top + diameter - indicatorRadius);
        }

        if (gradientColors != null && gradientColors.length > 1) {
            // The gradient is rebuilt on each measure with a usable width, from the current
            // colours and size.
            if (getMeasuredWidth() > 0) {
                // The gradient runs vertically from y 0 over a length equal to the measured width
                // and mirrors beyond that; when the width is 0 the previous gradient value is
                // kept.
                gradient = new LinearGradient(0, 0, 0, getMeasuredWidth(), gradientColors, null, Shader.TileMode.MIRROR);
            }
            progPaint.setShader(gradient);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Full 360-degree ring drawn underneath the progress arc.
        canvas.drawArc(bounds, 0, 360, false, backPaint);
        // Angle 0 is three o'clock, so -90 starts the arc at twelve o'clock; progress 25 sweeps 25
        // * 360 / 100 = 90 degrees clockwise to three o'clock.
        canvas.drawArc(bounds, -90, progress * 360f / 100, false, progPaint);
        // The dot sits at the arc's end angle (sweep - 90), converted to radians, on the ellipse
        // of bounds; with bounds (20, 20, 180, 180) and progress 25 the angle is 0, giving the
        // point (180, 100).
        canvas.drawPoint((int) (bounds.centerX() + (Math.cos((progress * 360f / 100 - 90) * Math.PI / 180) * (bounds.width() / 2))),
                (int) (bounds.centerY() + (Math.sin((progress * 360f / 100 - 90) * Math.PI / 180) * (bounds.height() / 2))), indicatorPaint);
    }

    /**
     * 设置进度条背面-背景色
     *
     * @param colorResId 色值res
     */
    public void setBackColor(@ColorRes int colorResId) {
        // Resolves the colour resource against the view's context.
        backPaint.setColor(ContextCompat.getColor(getContext(), colorResId));
        invalidate();
    }

    /**
     * 设置进度条背景-宽度
     *
     * @param width px
     */
    public void setBackWidth(int width) {
        // Only invalidates, so bounds keep the inset from the last measure until the view is
        // measured again.
        backPaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * 设置进度条正面-颜色
     *
     * @param colorResId 色值res
     */
    public void setProgColor(@ColorRes int colorResId) {
        progPaint.setColor(ContextCompat.getColor(getContext(), colorResId));
        // Clearing gradientColors stops the next onMeasure from putting the gradient back over
        // this solid colour.
        gradientColors = null;
        progPaint.setShader(null);
        invalidate();
    }

    /**
     * 设置进度条正面-颜色
     *
     * @param colorResId 色值res
     */
    public void setProgColor(@ColorRes int[] colorResId) {
        // A null array or one with fewer than two entries leaves the paint unchanged; each entry
        // is resolved to a colour and stored, so later measure passes rebuild the gradient at the
        // measured width.
        if (colorResId != null && colorResId.length >= 2) {
            gradientColors = new int[colorResId.length];
            for (int i = 0; i < colorResId.length; i++) {
                gradientColors[i] = ContextCompat.getColor(getContext(), colorResId[i]);
            }
            // Uses the current measured width, which is 0 before the first measure.
            progPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), gradientColors, null, Shader.TileMode.MIRROR));
            invalidate();
        }
    }

    /**
     * 设置进度条正面-宽度
     *
     * @param width px
     */
    public void setProgWidth(int width) {
        // As with setBackWidth, bounds are not recomputed here.
        progPaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * 设置进度条进度
     *
     * @param progress progress
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
