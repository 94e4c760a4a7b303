/*
 * Callback for a progress indicator's hide animation. When the animation ends, it applies the
 * visibility stored for after hiding, unless a switch of indeterminate mode has been requested.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.google.android.material.progressindicator.BaseProgressIndicator;

public final class ProgressVisibilityCallback extends Animatable2Compat.AnimationCallback {
   public final BaseProgressIndicator indicator;

   public ProgressVisibilityCallback(BaseProgressIndicator indicator) {
      this.indicator = indicator;
   }

   @Override
   public final void onAnimationEnd(Drawable drawable) {
      super.onAnimationEnd(drawable);
      BaseProgressIndicator indicator = this.indicator;
      if (!indicator.isIndeterminateModeChangeRequested) {
         indicator.setVisibility(indicator.visibilityAfterHide);
      }

   }
}
