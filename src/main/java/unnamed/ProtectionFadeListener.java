/*
 * Animator update listener that fades a Protection. Each frame stores the animated float in the
 * protection's f, multiplies it by e, and sets the product as alpha on the protection's
 * appearance. When a callback is present, the product also goes to the callback's target view.
 * Both mode branches run identical steps, so the mode has no observable effect.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.core.view.insets.Protection;

public final class ProtectionFadeListener implements ValueAnimator.AnimatorUpdateListener {
    public final Protection protection;
    public final int mode;

    public ProtectionFadeListener(Protection protection, int i) {
        mode = i;
        this.protection = protection;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (mode) {
            case 0:
                final Protection protection = this.protection;
                PathInterpolator pathInterpolator = Protection.l;
                // The value is cast to Float, so the animator must produce floats, as
                // ValueAnimator.ofFloat does, or the cast fails.
                protection.f = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                final ProtectionAppearance appearance = protection.b;
                float f = protection.e * protection.f;
                // Alpha is written and forwarded only when it changes, so repeated equal frames do
                // no view work; e of 0.8 with an animated 0.5 gives 0.4.
                if (appearance.alpha != f) {
                    appearance.alpha = f;
                    final MatchMarkCallback matchMarkCallback = appearance.callback;
                    if (matchMarkCallback != null) {
                        ((View) matchMarkCallback.target).setAlpha(f);
                        return;
                    }
                    return;
                }
                return;
            default:
                final Protection protection2 = this.protection;
                PathInterpolator pathInterpolator2 = Protection.l;
                protection2.f = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                final ProtectionAppearance appearance2 = protection2.b;
                float f2 = protection2.e * protection2.f;
                if (appearance2.alpha != f2) {
                    appearance2.alpha = f2;
                    final MatchMarkCallback matchMarkCallback2 = appearance2.callback;
                    if (matchMarkCallback2 != null) {
                        ((View) matchMarkCallback2.target).setAlpha(f2);
                        return;
                    }
                    return;
                }
                return;

        }
    }
}
