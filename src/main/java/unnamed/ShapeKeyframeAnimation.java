/*
 * Interpolates gradient colors between keyframes into one reused GradientColor, which is sized
 * from the first keyframe's start value.
 */
package unnamed;

import com.airbnb.lottie.model.content.GradientColor;

import java.util.List;

public class ShapeKeyframeAnimation extends KeyframeAnimation<GradientColor> {
    private final GradientColor result;

    public ShapeKeyframeAnimation(List<Keyframe<GradientColor>> list) {
        super(list);
        // An empty list throws here, and a null start value gives a size of zero.
        GradientColor first = list.get(0).startValue;
        int size = first != null ? first.getSize() : 0;

        result = new GradientColor(new float[size], new int[size]);
    }

    @Override
    GradientColor interpolate(Keyframe<GradientColor> keyframe, float progress) {
        // Each call overwrites the same instance, so a returned value changes on the next call.
        result.lerp(keyframe.startValue, keyframe.endValue, progress);
        return result;
    }
}
