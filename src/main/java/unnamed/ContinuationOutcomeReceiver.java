/*
 * Bridges an Android OutcomeReceiver to a suspended Kotlin coroutine, resuming the continuation
 * with the result or with a failure. The AtomicBoolean starts false, and the first callback flips
 * it, so later calls are ignored.
 */
package unnamed;

import android.os.OutcomeReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

public final class ContinuationOutcomeReceiver extends AtomicBoolean implements OutcomeReceiver {
    public final Continuation continuation;

    public ContinuationOutcomeReceiver(Continuation continuation) {
        super(false);
        this.continuation = continuation;
    }

    public final void onError(Throwable th) {
        // compareAndSet lets only the first callback resume, since a continuation cannot be
        // resumed twice.
        if (compareAndSet(false, true)) {
            Result.Companion companion = Result.Companion;
            this.continuation.resumeWith(Result.constructor_impl(ResultKt.createFailure(th)));
        }
    }

    public final void onResult(Object obj) {
        if (compareAndSet(false, true)) {
            this.continuation.resumeWith(Result.constructor_impl(obj));
        }
    }

    @Override
    public final String toString() {
        return "ContinuationOutcomeReceiver(outcomeReceived = " + get() + ")";
    }
}
