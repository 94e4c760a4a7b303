/*
 * Ties a CleanupTask posted on a Handler to a lifecycle: when the owner is destroyed, pending runs
 * of the task are removed and the observer unregisters itself. Every other event is ignored.
 */
package unnamed;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class HandlerCleanupObserver implements LifecycleEventObserver {
    public final Handler handler;
    public final CleanupTask task;

    public HandlerCleanupObserver(Handler handler, CleanupTask task) {
        this.handler = handler;
        this.task = task;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            this.handler.removeCallbacks(this.task);
            // Unregistering here means the observer is not kept on a destroyed lifecycle.
            lifecycleOwner.getLifecycle().removeObserver(this);
        }
    }
}
