/*
 * Holds the suspended state of TriggerBasedInvalidationTracker's invalidated-table check. When
 * resumed, it stores the outcome and calls that check again with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.room.TriggerBasedInvalidationTracker
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CheckTablesContinuation(@JvmField val tracker: TriggerBasedInvalidationTracker, completion: Continuation<Any?>?): ContinuationImpl(completion) {
    @JvmField
    var spilled: Any? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Setting the top bit marks the call as a resumption, while the low bits keep the step to
        // continue from.
        this.label = this.label or Integer.MIN_VALUE
        return TriggerBasedInvalidationTracker.`_access$checkInvalidatedTables`(tracker, null, this)
    }
}
