/*
 * Relays GNSS measurement callbacks by handing each event to an executor instead of handling it on
 * the calling thread; a null executor drops events.
 */
package unnamed;

import android.location.GnssMeasurementsEvent;

import java.util.concurrent.Executor;

public final class ExecutorGnssCallback extends GnssMeasurementsEvent.Callback {
    public final GnssMeasurementsEvent.Callback callback;
    public volatile Executor executor;
    
    @Override
    public final void onGnssMeasurementsReceived(GnssMeasurementsEvent gnssMeasurementsEvent) {
        // The volatile field is read once, so the null check and execute use the same executor
        // even if another thread clears it meanwhile.
        Executor executor = this.executor;
        if (executor == null) {
            return;
        }
        executor.execute(new BookDownloadFinishedRunnable(this, executor, 11, gnssMeasurementsEvent));
    }
    
    public ExecutorGnssCallback(GnssMeasurementsEvent.Callback callback, Executor executor) {
        this.callback = callback;
        this.executor = executor;
    }
    
    @Override
    public final void onStatusChanged(int i) {
        Executor executor = this.executor;
        if (executor == null) {
            return;
        }
        executor.execute(new DownloadProgressRunnable(this, executor, i, 7));
    }
}
