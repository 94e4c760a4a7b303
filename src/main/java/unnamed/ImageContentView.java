package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image of the book image popup, drawn through a matrix. baseMatrix fits the image into the
 * view; displayMatrix is the one shown and is what matrix animations move.
 */
public final class ImageContentView extends AppCompatImageView {
    public final Matrix baseMatrix = new Matrix();
    public final Matrix displayMatrix = new Matrix();
    public ValueAnimator matrixAnimator;

    public ImageContentView(Context context) {
        super(context);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    /**
     * Fits the image centred into the view and shows it at that fit.
     */
    public void resetMatrix() {
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        if (drawable != null && getWidth() > 0 && getHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        displayMatrix.set(baseMatrix);
        setImageMatrix(displayMatrix);
    }

    /**
     * Whether there is an image and the given bounds lie wholly inside this view.
     */
    public boolean containsBounds(RectF bounds) {
        return bounds != null && getDrawable() != null
                && new RectF(0, 0, getWidth(), getHeight()).contains(bounds);
    }

    /**
     * Moves the shown matrix from one matrix to another over 240 ms.
     */
    public void animateMatrix(Matrix from, Matrix to, Interpolator interpolator) {
        if (matrixAnimator != null) {
            matrixAnimator.cancel();
        }
        float[] startValues = new float[9];
        float[] endValues = new float[9];
        from.getValues(startValues);
        to.getValues(endValues);
        matrixAnimator = ValueAnimator.ofFloat(0f, 1f);
        matrixAnimator.setDuration(240L);
        matrixAnimator.setInterpolator(interpolator);
        matrixAnimator.addUpdateListener(new MatrixAnimatorUpdateListener(this, new float[9], startValues, endValues));
        matrixAnimator.start();
    }

    public void clearImage() {
        if (matrixAnimator != null) {
            matrixAnimator.cancel();
            matrixAnimator = null;
        }
        setImageDrawable(null);
        baseMatrix.reset();
        displayMatrix.reset();
        setImageMatrix(displayMatrix);
    }
}
