/*
 * Cancellation handler that stops a pending location request whose listener, callback, handler and
 * timeout task live on a shared state object.
 */
package unnamed;

import android.os.CancellationSignal;

public final class LocationCancelListener implements CancellationSignal.OnCancelListener {
	public final LocationListenerState target;

	public LocationCancelListener(LocationListenerState target) {
		this.target = target;
	}

	@Override
	public final void onCancel() {
		boolean firstCall;
		// The flag is read and set under the target's lock, so only the first of several
		// cancellations sees firstCall true and runs the cleanup.
		synchronized (target) {
			firstCall = !target.cancelled;
			target.cancelled = true;
		}
		if (firstCall) {
			target.callback = null;
			target.locationManager.removeUpdates(target);
			// A request with no pending timeout skips the handler call.
			if (target.timeoutTask != null) {
				target.handler.removeCallbacks(target.timeoutTask);
				target.timeoutTask = null;
			}
		}
	}
}
