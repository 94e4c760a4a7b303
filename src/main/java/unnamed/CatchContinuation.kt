/*
 * Keeps the suspended state of catchImpl between resumptions. On resumption, invokeSuspend stores
 * the result, sets the sign bit of label and calls catchImpl again with this continuation, so that
 * call can read back its label and caughtRef.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catchImpl

class CatchContinuation(completion: Continuation<Any?>?) :ContinuationImpl(completion){
    var label = 0
    var result: Any? = null
    var caughtRef: Ref.ObjectRef<Any?>? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Setting the sign bit marks this continuation as being resumed, so the re-entered
        // function continues from the stored label instead of starting over.
        label = label or Integer.MIN_VALUE
        // Re-enters catchImpl without arguments; the suspended call restores its state from this continuation
        val catchImpl: suspend Flow<Any?>.(FlowCollector<Any?>) -> Throwable? = Flow<Any?>::catchImpl
        return (catchImpl as (Flow<Any?>?, FlowCollector<Any?>?, Continuation<Any?>) -> Any?)(null, null, this)
    }
}
