/*
 * Reacts to every lifecycle event of the observed owner by calling setActive(false) on the held
 * ContentAdapter, ignoring which event occurred.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleObserver implements LifecycleEventObserver {
    public LifecycleObserver(ContentAdapter controller) {
        this.controller = controller;
    }

    public final ContentAdapter controller;

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event e) {
        this.controller.setActive(false);
    }
}
