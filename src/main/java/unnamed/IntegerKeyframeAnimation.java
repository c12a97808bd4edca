/*
 * Produces integer values for a keyframe animation: a registered value callback may supply the
 * value, otherwise start and end values are interpolated by keyframe progress.
 */
package unnamed;

import java.util.List;

public class IntegerKeyframeAnimation extends KeyframeAnimation<Integer> {
  public IntegerKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
    super(keyframes);
  }

  @Override
  Integer getValue(Keyframe<Integer> keyframe, float keyframeProgress) {
    return Integer.valueOf(getIntValue(keyframe, keyframeProgress));
  }

  /**
   * Throws if either end value is missing; when the callback returns null, the value falls back to
   * interpolation.
   */
  int getIntValue(Keyframe<Integer> keyframe, float keyframeProgress) {
    if (keyframe.startValue == null || keyframe.endValue == null) {
      throw new IllegalStateException("Missing values for keyframe.");
    }
    // The callback receives both frame bounds, both values, this keyframe's progress and the
    // linear and overall progress.
    if (valueCallback != null) {
      Integer value = (Integer) valueCallback.getValue(
          keyframe.startFrame,
          keyframe.endFrame,
          keyframe.startValue,
          keyframe.endValue,
          keyframeProgress,
          getLinearCurrentKeyframeProgress(),
          getProgress());
      if (value != null) {
        return value.intValue();
      }
    }
    return LerpUtils.lerp(
        keyframe.startValue,
        keyframe.endValue,
        keyframeProgress);
  }

  /**
   * Uses the interpolated progress of the current keyframe, not the linear progress.
   */
  public int getCurrentValue() {
    return getIntValue(getCurrentKeyframe(), getInterpolatedCurrentKeyframeProgress());
  }
}
