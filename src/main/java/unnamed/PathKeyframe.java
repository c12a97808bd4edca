/*
 * A point keyframe that also holds a path between its start and end points, built at construction
 * from the source keyframe's control points.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;

public class PathKeyframe extends Keyframe<PointF> {
    private final Keyframe<PointF> keyframeSource;
    @Nullable private Path path;
    public PathKeyframe(LottieComposition composition, Keyframe<PointF> keyframe) {
        super(composition, keyframe.startValue, keyframe.endValue, keyframe.interpolator, keyframe.startProgress, keyframe.endProgress,
                keyframe.startFrame, keyframe.endFrame);
        this.keyframeSource = keyframe;

        createPath();
    }

    @Nullable
    Path getPath() {
        return path;
    }

    public void createPath() {
        // No path is built when either end is missing or both ends are the same point, so getPath
        // then returns null.
        boolean endValueSet = endValue != null;
        boolean samePoint = endValueSet &&
                startValue != null && startValue.equals(endValue.x, endValue.y);
        if (startValue == null || endValue == null || samePoint) {
            return;
        }

        PointF startPoint = startValue;
        PointF endPoint = endValue;
        // Control points come from the source keyframe because the superclass constructor receives
        // only values, interpolator, progress and frames.
        path = PathUtils.createPath(startPoint, endPoint, keyframeSource.pathCp1, keyframeSource.pathCp2);
    }
}
