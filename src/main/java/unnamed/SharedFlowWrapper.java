/*
 * Exposes a MutableSharedFlow as a plain SharedFlow and carries a Job alongside it. Collection and
 * the replay cache are delegated to the upstream flow. Fusion requests go through
 * SharedFlowKt.fuseSharedFlow, so operators such as buffer or flowOn apply to this view.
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
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.internal.FusibleFlow;

public final class SharedFlowWrapper implements SharedFlow, CancellableFlow, FusibleFlow {
    public final SharedFlow upstream;
    public final Job job;

    /**
     * The field is typed as SharedFlow, so holders of this wrapper cannot reach the mutable flow's
     * emit methods through it.
     */
    public SharedFlowWrapper(MutableSharedFlow mutableSharedFlow, Job job) {
        this.upstream = mutableSharedFlow;
        this.job = job;
    }

    @Override // kotlinx.coroutines.flow.SharedFlow, kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Collecting a SharedFlow does not complete normally, so this suspends until the
        // collecting coroutine is cancelled.
        return this.upstream.collect(flowCollector, continuation);
    }

    @Override // kotlinx.coroutines.flow.internal.FusibleFlow
    public final Flow fuse(CoroutineContext coroutineContext, int i, BufferOverflow bufferOverflow) {
        // The wrapper itself is passed, so fusion builds on this read-only view and not on the
        // mutable flow.
        return SharedFlowKt.fuseSharedFlow(this, coroutineContext, i, bufferOverflow);
    }

    @Override // kotlinx.coroutines.flow.SharedFlow
    public final List getReplayCache() {
        return this.upstream.getReplayCache();
    }
}
