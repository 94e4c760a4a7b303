/*
 * Passes each ValueAnimator frame to one target chosen at construction. The type code fixes the
 * cast applied to target and the setter that receives the animated value.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.widget.ImageButton;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

import com.valmera.evolvereader.ui.reader.settings.FontSizeProgressBar;
import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.internal.FadeThroughDrawable;

// Shared animator update listener; the type selects which target is updated.
public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Only 4, 7, 8, 9 and 10 have branches; any other type makes each update do nothing.
     */
    public final int type;
    /**
     * Must be an instance of the class the type's branch casts to, or every update throws
     * ClassCastException.
     */
    public final Object target;

    public AnimatorUpdateDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (type) {
            case 4: {
                FontSizeProgressBar host = (FontSizeProgressBar) target;
                int initMarker = FontSizeProgressBar.NONE;
                float progress = (float) animation.getAnimatedValue();
                // Progress is stored before the thumb position is recomputed and the view is
                // invalidated, so the thumb and the redraw both use the new value.
                host.progress = progress;
                host.updateThumbPosition();
                host.invalidate();
                break;
            }
            // Here the animator must produce float[] values, one corner-radius array per frame.
            case 7: {
                ((ClippableRoundedCornerLayout) target).updateCornerRadii((float[]) animation.getAnimatedValue());
                break;
            }
            // Cases 8 to 10 unbox a Float, so the animator must yield Float values; a null value
            // would throw NullPointerException.
            case 8: {
                ((ImageButton) target).setAlpha((Float) animation.getAnimatedValue());
                break;
            }
            case 9: {
                ((DrawerArrowDrawable) target).setProgress((Float) animation.getAnimatedValue());
                break;
            }
            case 10: {
                ((FadeThroughDrawable) target).setProgress((Float) animation.getAnimatedValue());
                break;
            }
        }
    }
}
