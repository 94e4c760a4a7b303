/*
 * Holds the suspended state of Room's performSuspending: the database, the block, the transaction
 * and read-only flags, the resumed value and a label. invokeSuspend stores the value, sets label's
 * sign bit and calls performSuspending with null, false, false, null and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class PerformSuspendingContinuation(
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var database: RoomDatabase? = null
    var block: Function1<Any?, Any?>? = null
    var inTransaction: Boolean = false
    var isReadOnly: Boolean = false
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Int.MIN_VALUE
        return performSuspending(null, false, false, null, this)
    }
}
