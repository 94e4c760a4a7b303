/*
 * Posted task for an androidx ForwardingListener, with two behaviors chosen by mode. Mode 0 only
 * stops the source view's parent from intercepting touches. Any other mode tries to start
 * forwarding: if the source view is enabled and not long-clickable and onForwardingStarted agrees,
 * it blocks parent interception, sends the view a cancel event and marks the listener as
 * forwarding.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.appcompat.widget.ForwardingListener;

public final class ForwardingLongPressTask implements Runnable {
    public final int mode;
    public final ForwardingListener listener;

    public ForwardingLongPressTask(ForwardingListener forwardingListener, int mode) {
        this.mode = mode;
        this.listener = forwardingListener;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        ForwardingListener forwardingListener = this.listener;
        switch (mode) {
            case 0:
                ViewParent parent = forwardingListener.mSrc.getParent();
                // A detached view has no parent, in which case nothing happens.
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                    return;
                }
                return;
            default:
                // Runs before any check, so the callbacks are cleared even when forwarding is
                // refused.
                forwardingListener.clearCallbacks();
                View view = forwardingListener.mSrc;
                // Any failed check returns with mForwarding unchanged, leaving the view to handle
                // its own touches.
                if (!view.isEnabled() || view.isLongClickable() || !forwardingListener.onForwardingStarted()) {
                    return;
                }
                view.getParent().requestDisallowInterceptTouchEvent(true);
                long uptimeMillis = SystemClock.uptimeMillis();
                // Action 3 is ACTION_CANCEL, sent to the source view once forwarding starts
                MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                // The cancel event ends the source view's own gesture; it is recycled at once and
                // must not be used after that.
                view.onTouchEvent(obtain);
                obtain.recycle();
                // Set last, only after the cancel has been delivered.
                forwardingListener.mForwarding = true;
                return;
        }
    }
}
