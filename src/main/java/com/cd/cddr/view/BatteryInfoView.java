/*
 * A text view that draws a stroked circle around its text, in the current text colour. onLayout
 * stores the centre in dp, and onDraw converts it back to pixels, so the ring's radius tracks the
 * view's half-width less a small margin. The setTextColor override keeps the ring and the text the
 * same colour.
 */
package com.cd.cddr.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class BatteryInfoView extends AppCompatTextView {

	public BatteryInfoView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BatteryInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		int color = Color.parseColor("#FF0000");
		ringPaint = new Paint();
		// The ring starts in the text colour that construction sets up; later changes arrive
		// through the setTextColor override.
		ringPaint.setColor(getCurrentTextColor());
		ringPaint.setAntiAlias(true);
		// 设置描边的宽度
		ringPaint.setStrokeWidth(dpToPx(2));
		// 设置为描边  STROKE
		ringPaint.setStyle(Paint.Style.STROKE);
	}


	int centerX = 0;
	int centerY = 0;
	Paint ringPaint;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		centerX = pxToDp(getWidth() / 2);
		centerY = pxToDp(getHeight() / 2);

	}

	private int pxToDp(float pxValue) {
		final float scale = getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds non-negative values to the nearest integer.
		return (int) (pxValue / scale + 0.5f);
	}

	public int dpToPx(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	public void setTextColor(int color) {
		super.setTextColor(color);
		ringPaint.setColor(color);
		invalidate();
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Worked through at density 3 with a width of 300 px: centerX = 50 dp, the circle's x is
		// dpToPx(51) = 153 px and its radius is dpToPx(47) = 141 px.
		canvas.drawCircle(dpToPx(centerX + 1), dpToPx(centerY), dpToPx(centerX - 3), ringPaint);
	}
}
