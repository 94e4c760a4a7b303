/*
 * One object serving either of two roles, chosen by constructor. Built from a keyframe list, it
 * answers KeyframeState queries about the first keyframe; built from an Easing, it acts as a
 * DifferentialInterpolator. Each method casts source to its own role's type, so calling the other
 * role's methods throws ClassCastException.
 */
package unnamed;

import androidx.constraintlayout.core.motion.utils.DifferentialInterpolator;
import androidx.constraintlayout.core.motion.utils.Easing;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/** Combines KeyframeState and DifferentialInterpolator implementation  */
public final class KeyframeInterpolator implements KeyframeState, DifferentialInterpolator {
    // Either a Keyframe or an Easing, depending on the constructor used
    public final Object source;
    /**
     * Starts at -1 for keyframes, so any first in-range progress counts as a change; the Easing
     * constructor leaves it 0.
     */
    public float progress;

    public KeyframeInterpolator(List<? extends Keyframe<?>> keyframes) {
        progress = -1;
        source = keyframes.get(0);
    }

    @Override
    public boolean setProgressIfChanged(float progress) {
        if (this.progress == progress) {
            return true;
        }
        this.progress = progress;
        return false;
    }

    @Override
    public Keyframe getKeyframe() {
        return (Keyframe) source;
    }

    @Override
    public boolean isAnimated(float progress) {
        return !((Keyframe) source).isStatic();
    }

    @Override
    public float getEndProgress2() {
        return ((Keyframe) source).getEndProgress();
    }

    @Override
    public float getStartProgress2() {
        return ((Keyframe) source).getStartProgress();
    }

    @Override
    public float getInterpolation(float progress) {
        this.progress = progress;
        return (float) ((Easing) source).get(progress);
    }

    @Override
    public float getVelocity() {
        return (float) ((Easing) source).getDiff(progress);
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    public KeyframeInterpolator(Easing easing) {
        this.source = easing;
    }
}
