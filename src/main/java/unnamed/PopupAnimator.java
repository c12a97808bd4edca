/*
 * Base type for popup show and dismiss animations on a target view, with a duration and an
 * optional PopupAnimation kind. Subclasses implement initAnimator, animateShow and animateDismiss.
 * They can attach the listeners provided here to keep isAnimating true from an animation's start
 * to its end.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.lxj.xpopup.enums.PopupAnimation;

public abstract class PopupAnimator {

    //动画目标View
    public View targetView;
    public int duration = 0;
    //动画执行中标记
    protected boolean isAnimating = false;
    public PopupAnimation animation;


    public PopupAnimator(View target, int duration) {
        // The two-argument form leaves animation null.
        this(target, duration, null);
    }

    public abstract void initAnimator();

    public abstract void animateShow();

    public abstract void animateDismiss();

    protected ValueAnimator attachAnimatorListener(ValueAnimator animator) {
        // Removing existing listeners first stops repeated calls from stacking listeners on a
        // reused animator, but it also drops any listener the caller added.
        animator.removeAllListeners();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isAnimating = true;
            }
        });
        return animator;
    }

    protected ViewPropertyAnimator attachViewListener(ViewPropertyAnimator animator) {
        // setListener replaces the animator's single listener rather than adding another one.
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isAnimating = true;
            }
        });
        return animator;
    }

    public PopupAnimator(View target, int duration, PopupAnimation animation) {
        this.targetView = target;
        this.duration = duration;
        this.animation = animation;
    }
}
