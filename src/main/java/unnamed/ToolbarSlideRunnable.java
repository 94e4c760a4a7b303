/*
 * Starts a translationY animation on d after first calling b(). It stores the result in w, with x
 * as the listener. Action 0 animates to 0, and any other action animates to minus the height of d.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class ToolbarSlideRunnable implements Runnable {
    public final int action;
    public final ActionBarOverlayLayout layout;

    public ToolbarSlideRunnable(ActionBarOverlayLayout actionBarOverlayLayout, int i) {
        this.action = i;
        this.layout = actionBarOverlayLayout;
    }

    @Override
    public final void run() {
        int i = this.action;
        ActionBarOverlayLayout actionBarOverlayLayout = this.layout;
        switch (i) {
            case 0:
                actionBarOverlayLayout.b();
                actionBarOverlayLayout.w = actionBarOverlayLayout.d.animate().translationY(0.0f).setListener(actionBarOverlayLayout.x);
                return;
            default:
                actionBarOverlayLayout.b();
                // The height is read when run executes, not at construction. With a height of 120,
                // the target translationY is -120.
                actionBarOverlayLayout.w = actionBarOverlayLayout.d.animate().translationY(-actionBarOverlayLayout.d.getHeight()).setListener(actionBarOverlayLayout.x);
                return;
        }
    }
}
