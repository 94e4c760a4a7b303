/*
 * Turns a (value, throwable) callback into a resumption of the continuation held in cont: success
 * when the throwable is null, failure otherwise, with a CompletionException wrapper stripped off
 * first.
 */
package unnamed;

import java.util.concurrent.CompletionException;
import java.util.function.BiFunction;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.JvmField;

import org.jetbrains.annotations.Nullable;

public final class CompletionResumer implements BiFunction {

    /**
     * Set from outside before completion; if it is still null when apply runs, the outcome is
     * dropped. Volatile so a value written on one thread is seen by the completing thread.
     */
    @JvmField
    @Nullable
    public volatile Continuation<Object> cont;

    @Override // java.util.function.BiFunction
    public final Object apply(Object obj, Object obj2) {
        Throwable th = (Throwable) obj2;
        Continuation<Object> continuation = this.cont;
        if (continuation != null) {
            if (th == null) {
                continuation.resumeWith(Result.constructor_impl(obj));
            } else {
                CompletionException completionException;
                if (th instanceof CompletionException) {
                    completionException = (CompletionException) th;
                } else {
                    completionException = null;
                }
                // Unwraps only a CompletionException that has a cause: a wrapped IOException
                // resumes as that IOException, while a CompletionException with a null cause, or
                // any other throwable, is passed on unchanged.
                Throwable cause = completionException != null ? completionException.getCause() : null;
                if (cause != null) {
                    th = cause;
                }
                Result.Companion companion = Result.Companion;
                continuation.resumeWith(Result.constructor_impl(ResultKt.createFailure(th)));
            }
        }
        // The return value carries no outcome; the result travels only through resumeWith.
        return Unit.INSTANCE;
    }
}
