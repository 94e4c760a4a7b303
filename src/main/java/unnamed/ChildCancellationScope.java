/*
 * A scope coroutine whose reaction to a cancelled child depends on the mode fixed at construction.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.flow.internal.ChildCancelledException;
import kotlinx.coroutines.internal.ScopeCoroutine;

public final class ChildCancellationScope extends ScopeCoroutine {

    public final int mode;

    public ChildCancellationScope(CoroutineContext context, Continuation uCont, int mode) {
        super(context, uCont);
        this.mode = mode;
    }

    @Override
    public final boolean childCancelled(Throwable cause) {
        // In mode 0, a ChildCancelledException counts as handled without cancelling this scope,
        // and any other cause cancels it. Every other mode returns false and leaves this scope
        // running.
        switch (mode) {
            case 0:
                if (cause instanceof ChildCancelledException) {
                    return true;
                }
                return cancelImpl$kotlinx_coroutines_core(cause);
            default:
                return false;
        }
    }
}
