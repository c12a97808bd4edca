/*
 * Collects ObjectAnimators on one view, then plays them as one AnimatorSet. Property calls add
 * animators and can come in any order. Duration, delay and interpolator go straight to the set.
 * Repeat count and mode are held and copied onto each animator at start, because AnimatorSet has
 * no repeat of its own. start() returns the running set, which is cancelled when the view leaves
 * its window.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Animates one view's alpha, scale and rotation together, with one duration, delay, interpolator
 * and repeat for all of them.
 */
public class ViewAnimatorBuilder {

    private final View view;
    /**
     * Each property call appends to this list, so calling setAlpha twice gives two alpha animators
     * that play at once.
     */
    private final List<ObjectAnimator> animators = new ArrayList<>();
    private final AnimatorSet set = new AnimatorSet();
    private int repeatCount;
    /**
     * RESTART is used when only setRepeatCount is called.
     */
    private int repeatMode = ObjectAnimator.RESTART;

    ViewAnimatorBuilder(View view) {
        this.view = view;
    }

    public ViewAnimatorBuilder setAlpha(float... values) {
        animators.add(ObjectAnimator.ofFloat(view, "alpha", values));
        return this;
    }

    public ViewAnimatorBuilder scale(float... values) {
        // scaleX and scaleY get the same values, so the view scales evenly; for example,
        // scale(0.8f, 1f) grows both axes from 80% to full size.
        animators.add(ObjectAnimator.ofFloat(view, "scaleX", values));
        animators.add(ObjectAnimator.ofFloat(view, "scaleY", values));
        return this;
    }

    public ViewAnimatorBuilder rotate(float... values) {
        animators.add(ObjectAnimator.ofFloat(view, "rotation", values));
        return this;
    }

    /** Holds the view fully shown for the run. */
    public ViewAnimatorBuilder keepVisible() {
        // Start and end are both 1, so the alpha stays at 1 for the whole run and repeats with the
        // other animators.
        animators.add(ObjectAnimator.ofFloat(view, "alpha", 1f, 1f));
        return this;
    }

    public ViewAnimatorBuilder setDuration(long duration) {
        // Set on the AnimatorSet, so it overrides each child's own duration.
        set.setDuration(duration);
        return this;
    }

    public ViewAnimatorBuilder setStartDelay(long delay) {
        set.setStartDelay(delay);
        return this;
    }

    public ViewAnimatorBuilder setInterpolator(TimeInterpolator interpolator) {
        set.setInterpolator(interpolator);
        return this;
    }

    public ViewAnimatorBuilder setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public ViewAnimatorBuilder setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }

    public Animator start() {
        for (ObjectAnimator animator : animators) {
            // Applied only at start, so repeat settings made after start() have no effect; for
            // example, -1 (ValueAnimator.INFINITE) makes every animator loop.
            animator.setRepeatCount(repeatCount);
            animator.setRepeatMode(repeatMode);
        }
        set.playTogether(new ArrayList<>(animators));
        set.start();
        // The set ends with its view's window, so an endless one doesn't outlive the screen.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Removed first, so the listener runs once per start and does not pile up on a
                // view that is attached again.
                v.removeOnAttachStateChangeListener(this);
                set.cancel();
            }
        });
        // The caller may also cancel the returned set before the view detaches.
        return set;
    }
}
