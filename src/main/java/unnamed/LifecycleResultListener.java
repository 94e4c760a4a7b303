/*
 * Wraps a FragmentResultListener together with a Lifecycle and a ResultListenerRegistry, and
 * relays each fragment result to the wrapped listener.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Lifecycle;

public final class LifecycleResultListener implements FragmentResultListener {
    public final Lifecycle lifecycle;
    public final FragmentResultListener listener;
    public final ResultListenerRegistry registry;

    public LifecycleResultListener(Lifecycle lifecycle, FragmentResultListener fragmentResultListener, ResultListenerRegistry registry) {
        this.lifecycle = lifecycle;
        this.listener = fragmentResultListener;
        this.registry = registry;
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String str, Bundle bundle) {
        // Passes the request key and bundle through unchanged, with no lifecycle check in this
        // method.
        this.listener.onFragmentResult(str, bundle);
    }
}
