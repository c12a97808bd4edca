/*
 * Draws a rounded bar filled in proportion to progress/max: from the left when orientation is 0,
 * otherwise upward from the bottom. onMeasure fixes the size. onSizeChanged builds both gradients
 * and the rounded clip path, and onDraw depends on them. setProgress caps the value at max and
 * posts a redraw, so it works from any thread. startAnimation loops progress from 1 to 100 over
 * three seconds until stopAnimation or completeProgress. With gradient on, greenGradient is used
 * while animating or while lowGradient is off, and redGradient otherwise.
 */
package com.cd.cddr.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.cd.cddr.R;

public class BatteryProgressView extends View {
	private Path path;
	private RectF rect;
	private Paint paint;
	private LinearGradient greenGradient;
	private LinearGradient redGradient;
	private ValueAnimator animator;
	/**
	 * Upper bound for progress; setProgress caps values at it, and onDraw divides by it.
	 */
	private float max = 100f;
	private float progress;

	private int progressColor;
	private int backgroundColor;
	private int orientation;
	private float roundRadius;
	private boolean gradient;
	private boolean lowGradient;
	private boolean animating;

	private int width;
	private int height;

	public BatteryProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BatteryProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BatteryProgressView);
		progressColor = a.getColor(R.styleable.BatteryProgressView_bpvProgressColor, Color.GREEN);
		backgroundColor = a.getColor(R.styleable.BatteryProgressView_bpvBackgroundColor, Color.TRANSPARENT);
		// 0 fills horizontally from the left; any other value fills vertically from the bottom.
		orientation = a.getInt(R.styleable.BatteryProgressView_bpvOrientation, 0);
		roundRadius = a.getDimension(R.styleable.BatteryProgressView_bpvRoundRadius, 0f);
		a.recycle();

		initPaints();
	}

	private void initPaints() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		rect = new RectF();
		path = new Path();
	}

	/**
	 * A new animator is built on each start, so one cancelled by stopAnimation is replaced rather
	 * than resumed.
	 */
	private void setupAnimator() {
		animator = ValueAnimator.ofFloat(1f, 100f);
		animator.setInterpolator(new LinearInterpolator());
		animator.setDuration(3000);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.addUpdateListener(animation -> updateProgress(animation));
	}

	private void updateProgress(ValueAnimator animation) {
		float value = (float) animation.getAnimatedValue();
		// The flag is checked so an update arriving after stopAnimation cannot overwrite the value
		// set by completeProgress.
		if (animating) {
			setProgress(value);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Clips all drawing to the rounded outline from onSizeChanged, so the fill rectangle's
		// square corners stay inside it.
		canvas.clipPath(path);
		try {

			paint.setShader(null);
			rect.set(0, 0, width, height);
			paint.setColor(backgroundColor);
			canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
			// Example: progress 25 with max 100 gives 0.25; at width 200 the fill spans x 0 to 50,
			// and in vertical mode at height 80 it spans y 60 to 80.
			float fraction = progress / max;
			if (orientation == 0) {
				rect.set(0, 0, width * fraction, height);
			} else {
				rect.set(0, height - height * fraction, width, height);
			}
			// At zero progress the fill is drawn transparent with no shader, so only the
			// background shows.
			if (fraction != 0) {
				paint.setColor(progressColor);
				// With gradient off, the plain progressColor is used; when a shader is set, it
				// replaces the colour.
				if (gradient) {
					if (animating || !lowGradient) {
						paint.setShader(greenGradient);
					} else {
						paint.setShader(redGradient);
					}
				}
			} else {
				paint.setShader(null);
				paint.setColor(Color.TRANSPARENT);
			}
			canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// The UNSPECIFIED mode yields a size of 0, so the view needs a bounded spec to appear;
		// wrap_content takes the whole AT_MOST size.
		if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
			// 宽度模式为具体值或最大值时使用测量得到的size
			width = widthSize;
		} else {
			// 如果是未测量模式，则宽度为0px
			width = 0;
		}

		if (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST) {
			// 高度模式为具体值或最大值时使用测量得到的size
			height = heightSize;
		} else {
			// 如果是未测量模式，则高度为0px
			height = 0;
		}

		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Each gradient runs down two-thirds of the height and mirrors beyond it; the matrix below
		// rotates it about the centre, 90° for horizontal bars and 180° for vertical ones.
		greenGradient = new LinearGradient(0, 0, 0, getHeight() * 2 / 3,
				Color.parseColor("#03DE7C"), Color.parseColor("#1CE9B2"), Shader.TileMode.MIRROR);

		redGradient = new LinearGradient(0, 0, 0, getHeight() * 2 / 3,
				Color.parseColor("#D63810"), Color.parseColor("#FF8975"), Shader.TileMode.MIRROR);

		Matrix matrix = new Matrix();
		if (orientation == 0) {
			matrix.setRotate(90, getWidth() / 2, getHeight() / 2);
		} else {
			matrix.setRotate(180, getWidth() / 2, getHeight() / 2);
		}
		greenGradient.setLocalMatrix(matrix);
		redGradient.setLocalMatrix(matrix);
		rect.set(0, 0, width, height);
		// The path is rebuilt, so the clip always holds only the current rectangle.
		path.reset();
		path.addRoundRect(rect, roundRadius, roundRadius, Path.Direction.CW);
	}

	/**
	 * Does not re-cap the current progress or redraw; the new max is used at the next setProgress
	 * or draw.
	 */
	public synchronized void setMax(float max) {
		if (max < 0) {
			throw new IllegalArgumentException("value can not be negative");
		}
		this.max = max;
	}

	/**
	 * Values above max are capped, so with max 100 a value of 150 becomes 100; postInvalidate lets
	 * the animator or any thread call this.
	 */
	public synchronized void setProgress(float progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("value can not be negative");
		}
		this.progress = Math.min(progress, max);
		postInvalidate();
	}

	public void setGradient(boolean gradient) {
		this.gradient = gradient;
	}

	public void setLowGradient(boolean lowGradient) {
		this.lowGradient = lowGradient;
	}

	public void setProgressColor(int progressColor) {
		this.progressColor = progressColor;
	}

	public void startAnimation() {
		// A second start while running is ignored, so only one animator drives the progress.
		if (animating) return;
		setupAnimator();
		animating = true;
		animator.start();
	}

	public void stopAnimation() {
		animating = false;
		if (animator != null) {
			animator.cancel();
		}
	}

	/**
	 * Stops first so the animator cannot overwrite the full value; 100 is still capped if max is
	 * smaller.
	 */
	public void completeProgress() {
		stopAnimation();
		setProgress(100);
	}
}
