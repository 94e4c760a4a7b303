/*
 * Animates an image view's display matrix between two states. On each animator frame it blends the
 * nine start and end matrix values by the animated fraction and applies the result to the view.
 * The three arrays come from the caller and are held by reference, and the current array is
 * overwritten on every frame.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

public final class MatrixAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ImageContentView owner;
    public final float[] currentValues;
    public final float[] startValues;
    public final float[] endValues;

    public MatrixAnimatorUpdateListener(ImageContentView owner, float[] currentValues, float[] startValues,
            float[] endValues) {
        this.owner = owner;
        this.currentValues = currentValues;
        this.startValues = startValues;
        this.endValues = endValues;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ImageContentView owner = this.owner;
        Matrix matrix = owner.displayMatrix;
        // The animator must produce Float values, or this cast throws.
        float fraction = (Float) animation.getAnimatedValue();
        float[] currentValues = this.currentValues;
        float[] startValues = this.startValues;
        float[] endValues = this.endValues;

        // Interpolates each of the nine matrix values.
        for (int i = 0; i < 9; ++i) {
            float start = startValues[i];
            currentValues[i] = NumberHelper.interpolate(endValues[i], start, fraction, start);
        }

        // The same Matrix instance is updated in place and then passed back to the view through
        // setImageMatrix.
        matrix.setValues(currentValues);
        owner.setImageMatrix(matrix);
    }
}
