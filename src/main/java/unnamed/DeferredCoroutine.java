/*
 * Coroutine whose result can be awaited or used in a select; both Deferred members hand off to the
 * await support that AbstractCoroutine provides.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.selects.SelectClause1;

public class DeferredCoroutine extends AbstractCoroutine implements Deferred {
    @Override // kotlinx.coroutines.Deferred
    public final SelectClause1 getOnAwait() {
        return getOnAwaitInternal();
    }

    @Override // kotlinx.coroutines.Deferred
    public final Object await(Continuation frame) {
        return awaitInternal(frame);
    }

    /**
     * Passing active as false creates the coroutine in the new state, so it waits for start before
     * running.
     */
    public DeferredCoroutine(CoroutineContext parentContext, boolean initParentJob, boolean active) {
        super(parentContext, initParentJob, active);
    }
}
