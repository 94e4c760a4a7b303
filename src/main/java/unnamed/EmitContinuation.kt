/*
 * Lets FlowEmitter2.emit suspend and resume. On resume it keeps the outcome in result, marks label
 * as resumed by setting its top bit, and calls emit again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class EmitContinuation(@JvmField val owner: FlowEmitter2, completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {
    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = this.label or Int.MIN_VALUE;
        return owner.emit(null, this);
    }
}
