/*
 * Glide ConnectivityMonitor whose start, stop and destroy callbacks all do nothing.
 */
package unnamed;

import com.bumptech.glide.manager.ConnectivityMonitor;

public final class NoOpConnectivityMonitor implements ConnectivityMonitor {
    @Override public void onStart() {}
    @Override public void onStop() {}
    @Override public void onDestroy() {}
}
