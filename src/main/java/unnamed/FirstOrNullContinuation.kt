/*
 * Holds the suspended state of a firstOrNull call on a channel: the channel, its iterator, the
 * last resumed value and a label. On resumption invokeSuspend stores the value, sets the sign bit
 * of label and calls firstOrNull again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.channels.ChannelIterator
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.firstOrNull

internal class FirstOrNullContinuation(
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var channel: ReceiveChannel<*>? = null
    var iterator: ChannelIterator<*>? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Int.MIN_VALUE
        return firstOrNull(null, this)
    }
}
