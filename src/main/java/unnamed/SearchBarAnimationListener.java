/*
 * Animator listener that sets the host's i field to null once an animation ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class SearchBarAnimationListener extends AnimatorListenerAdapter {
    public final com.google.android.material.search.b_2 host;

    public final int kind;

    public SearchBarAnimationListener(com.google.android.material.search.b_2 host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Both kinds perform the same reset, so kind does not change the outcome; the platform
        // also calls onAnimationEnd after a cancel, so the reset runs then too.
        switch (this.kind) {
            case 0:
                this.host.i = null;

                break;
            default:
                host.i = null;
        }
    }
}
