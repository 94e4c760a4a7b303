/*
 * Holds the suspended state of rollback on connection, with slots for a previous result, a
 * transactor, a SqlSession, the resumed value and a label. Resuming stores the value, sets label's
 * sign bit and calls rollback again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.room.coroutines.c_2
import androidx.room.coroutines.d_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class RollbackContinuation(
    @JvmField
    val connection: c_2,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var previousResult: Any? = null
    var transactor: d_2? = null
    var session: SqlSession? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Int.MIN_VALUE
        return connection.rollback(null, this)
    }
}
