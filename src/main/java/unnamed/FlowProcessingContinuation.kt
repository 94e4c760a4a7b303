/*
 * Holds the suspended state of FlowSubscription.flowProcessing: the subscription, a second
 * subscription slot, the resumed value and a label. Resuming stores the value, ORs Int.MIN_VALUE
 * into label and calls flowProcessing again with this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.reactive.FlowSubscription

internal class FlowProcessingContinuation(
    @JvmField
    val subscription: FlowSubscription<*>,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var savedSubscription: FlowSubscription<*>? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Int.MIN_VALUE
        return subscription.flowProcessing(this)
    }
}
