package unnamed;

/**
 * The Easing Equation for a circular easing in: accelerating from zero velocity.
 *
 */
public class EaseOutCircle extends com.daimajia.easing.BaseEasingMethod {

    public EaseOutCircle(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float time, float begin, float change, float duration) {

        float timeWithCurrentDuration = time / duration;

        // With t = time/duration, t=0 gives begin and t=1 gives begin+change.
        return -change * ((float) Math.sqrt(1 - (timeWithCurrentDuration * timeWithCurrentDuration)) - 1) + begin;
    }
}
