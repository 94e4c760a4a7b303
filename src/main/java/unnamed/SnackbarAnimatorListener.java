/*
 * Animator listener for a BaseTransientBottomBar: every animation end calls bar.b(), and for kind
 * 0 the start also begins the content's enter animation. Other kinds keep the default start
 * behaviour. Lombok builds the constructor as (bar, kind).
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.ContentViewCallback;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public final class SnackbarAnimatorListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar bar;
    public final int kind;

    @Override
    public void onAnimationEnd(Animator animation) {
       bar.b();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (kind) {
            case 0: {
                // start animating the content once the remaining time is left
                ContentViewCallback callback = bar.i;
                int totalDuration = bar.c;
                int duration = bar.a;
                // Example: c of 250 and a of 180 give animateContentIn(70, 180).
                callback.animateContentIn(totalDuration - duration, duration);
                return;
            }
            default:
                super.onAnimationStart(animation);
                return;
        }
    }
}
