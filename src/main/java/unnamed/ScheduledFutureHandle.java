/*
 * Lets a coroutine dispose of a scheduled executor task by cancelling its future.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

import kotlinx.coroutines.DisposableHandle;

public final class ScheduledFutureHandle implements DisposableHandle {
    public final ScheduledFuture future;

    public ScheduledFutureHandle(ScheduledFuture scheduledFuture) {
        this.future = scheduledFuture;
    }

    @Override // kotlinx.coroutines.DisposableHandle
    public final void dispose() {
        // Passing false leaves a task that is already running uninterrupted; only runs that have
        // not started are prevented.
        this.future.cancel(false);
    }

    @Override
    public final String toString() {
        return "DisposableFutureHandle[" + this.future + ']';
    }
}
