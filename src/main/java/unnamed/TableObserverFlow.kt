/*
 * A suspending collector extension that registers the given tables with the tracker, watches the
 * tracker's version flow through a TableVersionCollector that emits into this collector, and
 * unregisters the tables when collection stops. Registration and any refresh finish before
 * collection starts.
 */
@file:Suppress(
    "INVISIBLE_MEMBER",
    "INVISIBLE_REFERENCE",
    "EXPOSED_PARAMETER_TYPE",
    "UNCHECKED_CAST",
)

package unnamed

import androidx.room.TriggerBasedInvalidationTracker
import androidx.room.util.getCoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

suspend fun <T> FlowCollector<T>.getTableObserverFlow(
    invalidationTracker: TriggerBasedInvalidationTracker,
    tableIds: IntArray,
    emitInitialState : Boolean,
    tableNames: Array<String>,
) {
    // RefreshTablesTask runs only when onObserverAdded returns true, and the caller suspends until
    // it finishes on the context from getCoroutineContext(false).
    if (invalidationTracker.h.onObserverAdded(tableIds)) {
        val dispatcher = invalidationTracker.a.getCoroutineContext(false)
        val task = RefreshTablesTask(invalidationTracker, null, 6) as suspend CoroutineScope.() -> Any?
        withContext(dispatcher, task)
    }
    // The observer is removed again once collecting ends or fails
    try {
        // Starts with no version array, and the same reference is shared across all emissions.
        val lastVersion = Ref.ObjectRef<IntArray>()
        invalidationTracker.i.collect(
            TableVersionCollector(lastVersion, emitInitialState, this, tableNames, tableIds)
        )
    } finally {
        invalidationTracker.h.onObserverRemoved(tableIds)
    }
}
