/*
 * Keeps the state of a suspended SuspendCalls.call between steps. On resume it stores the outcome,
 * marks label as resumed through its top bit, and calls SuspendCalls.call again with nulls and
 * itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

internal class SuspendCallContinuation(completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {
    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    /**
     * Holds a reference object across the suspension; nothing in this class sets it.
     */
    @JvmField
    var ref: Ref.ObjectRef<*>? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = this.label or Integer.MIN_VALUE
        return SuspendCalls.call(null, null, null, this)
    }
}
