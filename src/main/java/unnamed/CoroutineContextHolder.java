/*
 * Serialized form of a combined coroutine context: it keeps the context elements as an array, and
 * on deserialization readResolve folds them back into a single context.
 */
package unnamed;

import java.io.Serializable;

import kotlin.coroutines.CombinedContext$Serialized$Companion;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class CoroutineContextHolder implements Serializable {

    private static final long serialVersionUID = 0L;
    public final CoroutineContext[] elements;

    static {
        new CombinedContext$Serialized$Companion(null);
    }

    public CoroutineContextHolder(CoroutineContext[] coroutineContextArr) {
        this.elements = coroutineContextArr;
    }

    private final Object readResolve() {
        CoroutineContext coroutineContextCombined = EmptyCoroutineContext.INSTANCE;
        // Starts from the empty context and adds elements in array order; an empty array yields
        // EmptyCoroutineContext itself.
        for (CoroutineContext coroutineContext : this.elements) {
            coroutineContextCombined = coroutineContextCombined.plus(coroutineContext);
        }
        return coroutineContextCombined;
    }
}
