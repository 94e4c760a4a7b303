/*
 * Keeps the resume state for SharedFlowCollector.emit: the collector, the resumed value and a
 * label. invokeSuspend records the value, sets label's sign bit and re-enters emit with a null
 * value and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FlowCollectContinuation(
    @JvmField
    val flow: SharedFlowCollector<*>,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Int.MIN_VALUE
        return flow.emit(null, this)
    }
}
