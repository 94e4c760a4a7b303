/*
 * Finishes an animation started by FontSizeProgressBar.animateProgress. On end or cancel it clears
 * the bar's animating flag so touches are accepted again, and on end it also reports the bar's
 * current progress to the bar's listener if one is set.
 */
package com.valmera.evolvereader.ui.reader.settings;

import android.animation.Animator;

public final class ProgressAnimationListener implements Animator.AnimatorListener {
    public final FontSizeProgressBar bar;

    public ProgressAnimationListener(FontSizeProgressBar fontSizeProgressBar) {
        this.bar = fontSizeProgressBar;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.bar.animating = false;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        FontSizeProgressBar progressBar = this.bar;
        progressBar.animating = false;
        if (progressBar.progressListener != null) {
            progressBar.progressListener.onProgressChanged(progressBar.progress);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
