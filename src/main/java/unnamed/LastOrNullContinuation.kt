/*
 * Keeps the suspended state of Flow.lastOrNull, including the shared reference lastRef. On
 * resumption it stores the result, sets the sign bit of label and calls lastOrNull again with a
 * null receiver and this continuation, so that call carries on from the saved label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.lastOrNull

class LastOrNullContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion){
    var label = 0
    var lastRef: Ref.ObjectRef<Any?>? = null
    var result: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Integer.MIN_VALUE
        // Re-enters lastOrNull without arguments; the suspended call restores its state from this continuation
        val lastOrNull: suspend Flow<Any?>.() -> Any? = Flow<Any?>::lastOrNull
        return (lastOrNull as (Flow<Any?>?, Continuation<Any?>) -> Any?)(null, this)
    }
}
