/*
 * Pairs a Lifecycle with an initially empty observer list; the list reference is final but its
 * contents can still be changed.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;

public final class LifecycleObserverList {

    public final ArrayList<Object> observers;

    public final Lifecycle lifecycle;

    public LifecycleObserverList(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        observers = new ArrayList<Object>();
    }
}
