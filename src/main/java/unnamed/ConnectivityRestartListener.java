/*
 * Restarts a request tracker's requests whenever the connectivity monitor reports that the network
 * has become available.
 */
package unnamed;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.ConnectivityMonitor;
import com.bumptech.glide.manager.RequestTracker;

public final class ConnectivityRestartListener implements ConnectivityMonitor.ConnectivityListener {
    public final RequestManager requestManager;
    public final RequestTracker requestTracker;

    public ConnectivityRestartListener(RequestManager requestManager, RequestTracker requestTracker) {
        this.requestManager = requestManager;
        this.requestTracker = requestTracker;
    }

    @Override // com.bumptech.glide.manager.ConnectivityMonitor.ConnectivityListener
    public final void onConnectivityChanged(boolean z) {
        // Loss of connectivity is ignored. On regain, the restart runs while holding the
        // RequestManager's monitor, so it cannot interleave with other code synchronized on that
        // same manager.
        if (z) {
            RequestManager requestManager = this.requestManager;
            synchronized (requestManager) {
                this.requestTracker.restartRequests();
            }
        }
    }
}
