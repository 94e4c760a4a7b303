/*
 * Keeps the suspended state of transaction.c. On resumption it stores the result, sets the sign
 * bit of label and calls c again with null arguments and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import androidx.room.coroutines.d_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class TransactionContinuation(
    val transaction : d_2,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var state = 0
    var block: Any? = null
    var label = 0
    var error: Throwable? = null
    var result: Any? = null

    public override fun invokeSuspend(value: Result<Any?>): Any? {
        this.result = value.value
        label = label or Integer.MIN_VALUE
        return transaction.c(null, null, this)
    }
}
