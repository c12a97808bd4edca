/*
 * Inflates a scan animation and a status text into itself and runs a show, scan and hide sequence.
 * playScan shows the view, starts a colour animation on the main layout, hides the animation and
 * the text, and calls the listener. showScanning reveals and plays them with a flashing text.
 * fadeOut fades the whole view and then sets it to GONE.
 */
package com.cd.cddr.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.cd.cddr.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.garrilix.walk.utils.StatusBarUtils;

import unnamed.AnimationStopListener;

public class CpuScanView extends RelativeLayout {

	LottieAnimationView scanAnimation;
	TextView contentText;
	View mainLayout;
	private Context context;

	public CpuScanView(Context _context, AttributeSet attrs) {
		super(_context, attrs);
		this.context = _context;
		initViews();
	}

	private void initViews() {
		// Inflating with `this` as root attaches the layout to this view, so the lookups below
		// search its children.
		View view = LayoutInflater.from(this.context).inflate(R.layout.layout_anmation_cpu, this);
		this.scanAnimation = view.findViewById(R.id.ll_anmation_scan);
		this.contentText = view.findViewById(R.id.tv_content);
		this.mainLayout = view.findViewById(R.id.ll_main);
	}

	public void playScan(final AnimationStopListener listener) {
		setVisibility(VISIBLE);
		StatusBarUtils.startColorAnimator(getResources().getColor(R.color.color_ffa800), getResources().getColor(R.color.color_4254ff), 3000, mainLayout);
		this.scanAnimation.setVisibility(View.INVISIBLE);
		this.contentText.setVisibility(View.INVISIBLE);
		// The listener runs inside this call; nothing here waits for the colour animation to end.
		listener.onStop();
	}

	private void hideView() {
		setVisibility(View.GONE);
	}

	public void showScanning() {
		this.scanAnimation.setVisibility(View.VISIBLE);
		this.scanAnimation.playAnimation();
		this.contentText.setVisibility(View.VISIBLE);
		// 1000 repeats of a 2000 ms flash keep the text flashing for about 33 minutes; fadeOut
		// does not cancel this.
		YoYo.with(Techniques.Flash)
				.duration(2000)
				.repeat(1000)
				.playOn(this.contentText);
	}

	public void fadeOut() {
		YoYo.with(Techniques.FadeOut).duration(1000).playOn(this);
		scanAnimation.cancelAnimation();
		// The delay matches the 1000 ms fade, so the view leaves layout only after it has faded;
		// the Handler uses the calling thread's looper.
		new Handler().postDelayed(() -> hideView(), 1000);
	}
}
