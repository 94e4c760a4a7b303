/*
 * Keeps the suspended state of Mutex.withLock. On resumption it stores the result, sets the sign
 * bit of label and calls withLock again with null receiver, owner and block, so that call restores
 * them from this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MutexWithLockContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion){
    var label = 0
    var result: Any? = null
    var mutex: Mutex? = null
    var owner: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Integer.MIN_VALUE
        // Re-enters withLock without arguments; the suspended call restores its state from this continuation
        val withLock: suspend Mutex.(Any?, () -> Any?) -> Any? = Mutex::withLock
        return (withLock as (Mutex?, Any?, (() -> Any?)?, Continuation<Any?>) -> Any?)(null, null, null, this)
    }

    /**
     * Its type matches withLock's action parameter, just as mutex and owner match the receiver and
     * owner.
     */
    var lockFunction: (() -> Any?)? = null
}
