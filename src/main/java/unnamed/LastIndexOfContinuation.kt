/*
 * Keeps the suspended state of ReceiveChannel.lastIndexOf across resumptions: the searched
 * element, the channel, its iterator and two shared index references. On resumption, invokeSuspend
 * stores the result, marks label and calls lastIndexOf again with null receiver and element, so
 * that call reads everything back from these fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST", "DEPRECATION")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ChannelIterator
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.lastIndexOf

class LastIndexOfContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion){
    var label = 0
    var element: Any? = null
    var channel: ReceiveChannel<Any?>? = null
    var iterator: ChannelIterator<Any?>? = null
    var result: Any? = null
    var lowIndex: Ref.IntRef? = null
    var highIndex: Ref.IntRef? = null
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit tells the re-entered function that this is a resumption and not a fresh
        // call.
        label = label or Integer.MIN_VALUE
        // Re-enters lastIndexOf without arguments; the suspended call restores its state from this continuation
        val lastIndexOf: suspend ReceiveChannel<Any?>.(Any?) -> Int = ReceiveChannel<Any?>::lastIndexOf
        return (lastIndexOf as (ReceiveChannel<Any?>?, Any?, Continuation<Any?>) -> Any?)(null, null, this)
    }
}
