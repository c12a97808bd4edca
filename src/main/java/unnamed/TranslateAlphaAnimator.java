/*
 * Slides and fades a popup view in from one screen edge and back out. initAnimator must run first.
 * It records the current translation as the shown position, hides the view, moves it offscreen and
 * records that as the hidden position. animateShow and animateDismiss then animate between these
 * two positions.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.lxj.xpopup.enums.PopupAnimation;

public class TranslateAlphaAnimator extends PopupAnimator {
    private float showX, showY;
    private float hiddenX, hiddenY;

    public TranslateAlphaAnimator(View target, int duration, PopupAnimation animation) {
        super(target, duration, animation);
    }

    // 按弹出方向把目标View移到屏幕外的起始位置
    private void translateOffscreen() {
        // animation must not be null. Offsets use the measured size, so the view must already be
        // measured: a 300 px wide view coming from the left starts at translationX -300. Other
        // values move nothing, which leaves only the fade.
        switch (animation) {
            case TranslateAlphaFromLeft:
                targetView.setTranslationX(-targetView.getMeasuredWidth());
                break;
            case TranslateAlphaFromTop:
                targetView.setTranslationY(-targetView.getMeasuredHeight());
                break;
            case TranslateAlphaFromRight:
                targetView.setTranslationX(targetView.getMeasuredWidth());
                break;
            case TranslateAlphaFromBottom:
                targetView.setTranslationY(targetView.getMeasuredHeight());
                break;
            default:
                break;
        }
    }

    @Override
    public void initAnimator() {
        showX = targetView.getTranslationX();
        showY = targetView.getTranslationY();
        targetView.setAlpha(0f);
        translateOffscreen();
        hiddenX = targetView.getTranslationX();
        hiddenY = targetView.getTranslationY();
    }

    @Override
    public void animateShow() {
        targetView.animate()
                .translationX(showX).translationY(showY)
                .alpha(1f)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(duration)
                .withLayer()
                .start();
    }

    @Override
    public void animateDismiss() {
        // A dismiss is ignored while isAnimating is set, which the listener attached below does
        // when the slide-out starts.
        if (isAnimating) return;
        ViewPropertyAnimator animation = targetView.animate().translationX(hiddenX).translationY(hiddenY).alpha(0f)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(duration)
                .withLayer();
        attachViewListener(animation);
        animation.start();
    }
}
