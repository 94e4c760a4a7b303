/*
 * Resume state for PublisherCoroutine.send: slots for a saved coroutine and value, the resumed
 * value and a label. invokeSuspend stores the value, sets the sign bit of label and calls send on
 * coroutine with a null element and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.reactive.PublisherCoroutine

class SendContinuation(
    @JvmField
    val coroutine: PublisherCoroutine<*>,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var savedCoroutine: PublisherCoroutine<*>? = null
    var savedValue: Any? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Int.MIN_VALUE
        return coroutine.send(null, this)
    }
}
