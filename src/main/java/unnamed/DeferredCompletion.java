/*
 * Two-argument callback whose mode picks one of two jobs. Mode 0 settles a CompletableDeferred
 * from a result-or-error pair, and mode 1 is a fold step that checks one context element against a
 * flow collector's saved context. The first argument carries the value or the running count and
 * the second the error or the element, so callers must pass them in that order. An already settled
 * deferred makes mode 0 return false rather than fail, while mode 1 ends with a count, a poisoned
 * count or an exception.
 */
package unnamed;

import java.util.concurrent.CompletionException;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.flow.internal.SafeCollector_commonKt;

/**
 * Mode 0 completes a deferred with a result or an unwrapped failure; otherwise counts
 * context elements matching a flow collector's context.
 */
public final class DeferredCompletion implements Function2 {
    public final int mode;
    public final Object target;

    public DeferredCompletion(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        Object result;
        int count;
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                CompletableDeferred completableDeferred = (CompletableDeferred) target;
                Throwable error = (Throwable) second;
                try {
                    if (error == null) {
                        // Boolean.TRUE only when this call settled the deferred; one that was
                        // already complete gives false.
                        result = Boolean.valueOf(completableDeferred.complete(first));
                    } else {
                        CompletionException completionException = error instanceof CompletionException ? (CompletionException) error : null;
                        Throwable cause;
                        // A CompletionException with a non-null cause is replaced by that cause,
                        // while one without a cause is passed on whole.
                        if (completionException != null && (cause = completionException.getCause()) != null) {
                            error = cause;
                        }
                        result = Boolean.valueOf(completableDeferred.completeExceptionally(error));
                    }
                    return result;
                } catch (Throwable handled) {
                    // Any throwable raised while completing goes to the coroutine exception
                    // handler with an empty context, and Unit is returned in place of a Boolean.
                    CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, handled);
                    return Unit.INSTANCE;
                }
            default:
                SafeCollector safeCollector = (SafeCollector) target;
                int value = (Integer) first;
                CoroutineContext.Element element = (CoroutineContext.Element) second;
                CoroutineContext.Key key = element.getKey();
                CoroutineContext.Element collectElement = safeCollector.collectContext.get(key);
                // A non-Job element counts only when the collector's context holds that very same
                // instance under its key.
                if (key != Job.Key) {
                    if (element == collectElement) {
                        count = value + 1;
                    } else {
                        // MIN_VALUE poisons the fold: later increments stay far below any real
                        // element count, for example MIN_VALUE + 2 after two more matches.
                        count = Integer.MIN_VALUE;
                    }
                    return Integer.valueOf(count);
                }
                Job job = (Job) collectElement;
                // For the Job key, the job found by transitiveCoroutineParent from the element's
                // job must be the collector's job; a match adds one, or leaves the count as is
                // when the collector has no job.
                Job parent = SafeCollector_commonKt.transitiveCoroutineParent((Job) element, job);
                if (parent == job) {
                    if (job != null) {
                        return Integer.valueOf(value + 1);
                    }
                    return Integer.valueOf(value);
                }
                // Any other parent means the emission came from a different coroutine, which the
                // message reports.
                throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + parent + ", expected child of " + job + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
        }
    }
}
