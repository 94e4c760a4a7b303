/*
 * Job node whose invoke is guarded by a compare-and-set on a volatile int, so repeated or
 * concurrent calls reach the wrapped function a single time, passing the cause along.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.JobNode;

/** Runs the handler on cancellation, at most once. */
public final class OnceCancelHandler extends JobNode {
    public static final AtomicIntegerFieldUpdater invokedUpdater;
    public final Function1 handler;
    // Looked up by name by the field updater.
    private volatile int _invoked$volatile;

    static {
        AtomicIntegerFieldUpdater newUpdater;
        newUpdater = AtomicIntegerFieldUpdater.newUpdater(OnceCancelHandler.class, "_invoked$volatile");
        invokedUpdater = newUpdater;
    }

    public OnceCancelHandler(Function1 handler) {
        this.handler = handler;
        this._invoked$volatile = 0;
    }

    @Override // kotlinx.coroutines.JobNode
    public final boolean getOnCancelling() {
        // True makes the job call this node as soon as it starts cancelling, not only on final
        // completion.
        return true;
    }

    @Override // kotlinx.coroutines.JobNode
    public final void invoke(Throwable cause) {
        // Only the call that moves the flag from 0 to 1 runs the handler; any later call does
        // nothing.
        if (invokedUpdater.compareAndSet(this, 0, 1)) {
            this.handler.invoke(cause);
        }
    }
}
