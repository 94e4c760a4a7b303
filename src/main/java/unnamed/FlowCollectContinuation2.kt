/*
 * Keeps the suspended state of parent.collectFlow. On resumption it stores the result, sets the
 * sign bit of label and calls collectFlow again with a null flow and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.flow.Flow

class FlowCollectContinuation2(val parent: FlowOwner,
    completion: Continuation<Any?>?) : ContinuationImpl(completion){
    var label = 0
    var flow: Flow<*>? = null
    var result: Any? = null
    var owner: FlowOwner? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Integer.MIN_VALUE
        return parent.collectFlow(null, this)
    }
}
