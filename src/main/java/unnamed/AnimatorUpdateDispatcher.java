package unnamed;

import android.animation.ValueAnimator;
import android.widget.ImageButton;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.core.graphics.ColorUtils;
import androidx.drawerlayout.widget.DrawerLayout;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.CompositionLayer;
import com.valmera.evolvereader.ui.reader.settings.FontSizeProgressBar;
import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.internal.FadeThroughDrawable;
import com.google.android.material.navigation.DrawerLayoutUtils;
import com.google.android.material.progressindicator.DeterminateDrawable;
import com.google.android.material.tooltip.TooltipDrawable;

// Shared animator update listener; the type selects which target is updated.
public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final Object target;

    public AnimatorUpdateDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Each type casts target to one fixed class, so a target of any other class for its type
     * throws ClassCastException.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (type) {
            case 0: {
                TooltipHostView host = (TooltipHostView) target;
                // The animator must produce Float values; the cast fails otherwise.
                float progress = (float) animation.getAnimatedValue();
                for (TooltipDrawable drawable : host.labels) {
                    drawable.setRevealFraction(progress);
                }
                // One invalidation covers all labels and redraws on the next frame.
                host.postInvalidateOnAnimation();
                break;
            }
            case 1: {
                DeterminateDrawable host = (DeterminateDrawable) target;
                host.q.e = host.v.getInterpolation(host.u.getAnimatedFraction());
                break;
            }
            case 2: {
                DrawerLayout host = (DrawerLayout) target;
                // The base colour's own alpha is replaced. The new alpha moves linearly toward 0
                // as the fraction goes from 0 to 1.
                host.setScrimColor(ColorUtils.setAlphaComponent(
                        -1728053248,
                        AnimationUtils.lerp(
                                DrawerLayoutUtils.a, 0, animation.getAnimatedFraction())));
                break;
            }
            case 3: {
                FadingViewWrapper host = (FadingViewWrapper) target;
                float alpha = (float) animation.getAnimatedValue();
                host.view.setAlpha(alpha);
                break;
            }
            case 4: {
                FontSizeProgressBar host = (FontSizeProgressBar) target;
                int initMarker = FontSizeProgressBar.INIT_MARKER;
                float progress = (float) animation.getAnimatedValue();
                host.progress = progress;
                host.updateThumbPosition();
                host.invalidate();
                break;
            }
            case 5: {
                LottieDrawable host = (LottieDrawable) target;
                boolean unusedFlag = LottieDrawable.W;
                // With async updates on, only a redraw is requested here. Otherwise the layer
                // progress is set directly, and that is skipped while the layer is null.
                if (host.getAsyncUpdatesEnabled()) {
                    host.invalidateSelf();
                } else {
                    CompositionLayer layer = host.r;
                    if (layer != null) {
                        layer.setProgress(host.b.getAnimatedValueAbsolute());
                    }
                }
                break;
            }
            case 6: {
                AlphaAnimatedView host = (AlphaAnimatedView) target;
                float progress = (float) animation.getAnimatedValue();
                // Fraction 0..1 maps to alpha 0..255; e.g. 0.5 gives (int) 127.5 = 127.
                host.overlay.setAlpha((int) (progress * 255F));
                host.fadeProgress = progress;
                break;
            }
            case 7: {
                ((ClippableRoundedCornerLayout) target).updateCornerRadii((float[]) animation.getAnimatedValue());
                break;
            }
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
            // Every type above 10 lands here. The two alphas are complementary: at 0.3 the first
            // view is 0.3 and the text 0.7.
            default:
                com.google.android.material.search.g_2 host = (com.google.android.material.search.g_2) target;
                host.j.setAlpha((Float) animation.getAnimatedValue());
                host.p.getTextView().setAlpha(1F - (Float) animation.getAnimatedValue());
        }
    }
}
