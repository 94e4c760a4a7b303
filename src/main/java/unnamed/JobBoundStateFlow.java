/*
 * Read-only StateFlow view over a MutableStateFlow, paired with a Job. Collection, the replay
 * cache and the current value are all read straight from the delegate, so every collector sees
 * each value written to the mutable flow. The view itself offers no setter. Fusion goes through
 * fuseStateFlow. Because the class implements CancellableFlow, cancellable() treats collection as
 * already checking for cancellation.
 */
package unnamed;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.CancellableFlow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.internal.FusibleFlow;

public final class JobBoundStateFlow implements StateFlow, CancellableFlow, FusibleFlow {
    public final Job job;
    public final StateFlow delegate;

    public JobBoundStateFlow(MutableStateFlow mutableStateFlow, Job job) {
        this.delegate = mutableStateFlow;
        this.job = job;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        return this.delegate.collect(flowCollector, continuation);
    }

    @Override // kotlinx.coroutines.flow.internal.FusibleFlow
    public final Flow fuse(CoroutineContext coroutineContext, int i, BufferOverflow bufferOverflow) {
        // fuseStateFlow applies the StateFlow-specific rules when operators such as buffer or
        // flowOn are fused onto this view.
        return StateFlowKt.fuseStateFlow(this, coroutineContext, i, bufferOverflow);
    }

    @Override // kotlinx.coroutines.flow.SharedFlow
    public final List getReplayCache() {
        return this.delegate.getReplayCache();
    }

    @Override // kotlinx.coroutines.flow.StateFlow
    public final Object getValue() {
        return this.delegate.getValue();
    }
}
