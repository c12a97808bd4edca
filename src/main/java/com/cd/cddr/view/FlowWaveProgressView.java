/*
 * Draws a circular gauge: a filled disc, two moving sine waves clipped to that circle whose water
 * line rises with progress/max, and an outer stroked ring. onSizeChanged builds a one-period sine
 * table as wide as the view, the clip circle and the per-frame speeds. Each onDraw rotates the
 * table by two offsets into wave1 and wave2 and draws each column down to the bottom margin. It
 * then advances the offsets and posts another redraw, so the waves keep moving while waveHeight is
 * positive. setProgress and setMax change only the water level.
 */
package com.cd.cddr.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.cd.cddr.R;

public class FlowWaveProgressView extends View {
    private int defaultWaveColor = Color.parseColor("#2DF498");
    /**
     * 一个周期的正余弦曲线
     */
    private float[] waveBase;
    /**
     * 要绘制的正余弦曲线
     */
    private float[] wave1;
    /**
     * Second rotated copy of waveBase; it advances at speed2, so the two waves drift apart.
     */
    private float[] wave2;
    private Paint wavePaint;
    private Paint borderPaint;
    private Paint circlePaint;
    private RectF rect;

    /**
     * 波机高宽度
     */
    private float waveHeight;
    private int viewHeight;
    private int viewWidth;
    private long max;
    private long progress;
    /*下边留好的空间*/
    private int padding = 0;
    protected Context context;

    /**
     * Pixels per frame, scaled so a 330 dp wide view moves 4 dp and 3 dp; at density 2 and 660 px
     * wide, speed1 = 8·660/660 = 8.
     */
    private int speed1;
    private int speed2;
    /**
     * 正余弦曲线的偏移量
     */
    private int offset1;
    private int offset2;

    private Path clipPath;
    private DrawFilter drawFilter;

    private int waveColor;

    public FlowWaveProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Rotates waveBase left by each offset, so wave1[i] = waveBase[(i + offset1) % length]; with
     * length 10 and offset 3 that is base[3..9] then base[0..2]. Offsets must lie in 0..length,
     * which the resets in onDraw keep.
     */
    private void updateWaves() {
        // 2. 正余弦曲线
        System.arraycopy(waveBase, offset1, wave1, 0, waveBase.length - offset1);
        System.arraycopy(waveBase, 0, wave1, waveBase.length - offset1, offset1);

        System.arraycopy(waveBase, offset2, wave2, 0, waveBase.length - offset2);
        System.arraycopy(waveBase, 0, wave2, waveBase.length - offset2, offset2);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.WaveProgressView);
        waveColor = attributes.getColor(R.styleable.WaveProgressView_wave_color, defaultWaveColor);
        max = attributes.getInt(R.styleable.WaveProgressView_wave_max, 100);
        waveHeight = attributes.getDimension(R.styleable.WaveProgressView_wave_height, 15f);
        clipPath = new Path();
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setColor(waveColor);
        // Turns on anti-aliasing and bitmap filtering for everything drawn on the canvas.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.parseColor("#0EC872"));
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(dpToPx(context, 5));
        circlePaint.setColor(Color.parseColor("#26E38C"));
        padding = dpToPx(context, 15);
        // Read after the paints exist and applied through setProgress, so a redraw is posted.
        long progress = attributes.getInt(R.styleable.WaveProgressView_wave_progress, 0);
        setProgress(progress);
        attributes.recycle();
    }

    private int dpToPx(Context context, float dp) {
        // The result of applyDimension is truncated toward zero, not rounded.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);

        canvas.save();

        // borderPaint keeps the default fill style, so this fills the padded circle beneath the
        // water before any clipping.
        canvas.drawArc(rect, 0, 360, false, borderPaint);
        //波浪
        canvas.clipPath(clipPath);
        updateWaves();

        float pathBottom = viewHeight - padding;
        float rangeWaterAmount = viewHeight - padding * 2;
        float percent = (float) progress / max;
        // Example: height 400 and padding 30 give a bottom of 370 and a range of 340; progress 50
        // of 100 gives waterY 200. Wave crests sit at waterY, and troughs sit 2·waveHeight lower.
        float waterY = pathBottom - rangeWaterAmount * percent;

        // One 1-pixel vertical line per column; the wave arrays are exactly viewWidth long, so i
        // stays in bounds.
        for (int i = 0; i < viewWidth; i++) {
            //1. 整体移动的水平线
            canvas.drawLine(i, waterY - wave1[i], i, viewHeight - padding, wavePaint);
            //3. 综合
            canvas.drawLine(i, waterY - wave2[i], i, viewHeight - padding, wavePaint);
        }


        // Drops the clip so the outer ring is drawn unclipped.
        canvas.restore();

        // A radius of (width − 5 dp)/2 puts the outer edge of the 5 dp stroke exactly at the
        // view's left and right sides.
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, (viewWidth - dpToPx(context, 5)) / 2, circlePaint);

        offset1 += speed1;
        offset2 += speed2;
        // Offsets wrap after moving and before the next updateWaves, so they never exceed the
        // table length.
        if (offset1 >= viewWidth) {
            offset1 = 0;
        }
        if (offset2 > viewWidth) {
            offset2 = 0;
        }

        // Asking for a redraw from inside onDraw keeps the animation running frame after frame;
        // with waveHeight 0 the view redraws only when invalidated from outside.
        if (waveHeight > 0) {
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        waveBase = new float[viewWidth];
        wave1 = new float[viewWidth];
        wave2 = new float[viewWidth];
        // 2π spread over the width, so indices 0 to width−1 cover exactly one period.
        float widthAngle = (float) (Math.PI * 2 / viewWidth);
        for (int i = 0; i < viewWidth; i++) {
            waveBase[i] = (float) (waveHeight * Math.sin(i * widthAngle) - waveHeight);
        }
        rect = new RectF(padding, padding, viewWidth - padding, viewHeight - padding);
        clipPath.reset();
        clipPath.addArc(rect, 0f, 360);
        speed1 = ((dpToPx(context, 4) * viewWidth) / dpToPx(context, 330));
        speed2 = ((dpToPx(context, 3) * viewWidth) / dpToPx(context, 330));
    }

    @SuppressLint("DefaultLocale")
    public void setProgress(long progress) {
        this.progress = progress;
        postInvalidate();
    }

    /**
     * Uses invalidate, so it must be called on the UI thread, unlike setProgress.
     */
    public void setMax(long max) {
        this.max = max;
        invalidate();
    }

    public long getMax() {
        return max;
    }

    public long getProgress() {
        return progress;
    }

    public int getWaveColor() {
        return waveColor;
    }

    /**
     * Updates both the stored colour and the paint, so the next frame uses the new colour.
     */
    public void setWaveColor(int waveColor) {
        this.waveColor = waveColor;
        this.wavePaint.setColor(waveColor);
        invalidate();
    }
}
