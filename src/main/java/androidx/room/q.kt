/*
 * Keeps trigger state in line with observer counts. Outside any open transaction, it holds lock
 * `e` with `f` set to true, and under lock `a` compares each count in `b` with the enabled flag in
 * `c`. It records ADD or REMOVE for each table whose state flips. Only if some table flipped does
 * it open an IMMEDIATE transaction and pass the op array, tracker and transactor to `p`.
 */
package androidx.room

class q(val tracker: TriggerBasedInvalidationTracker) {
    suspend operator fun invoke(transactor: Transactor) {
        // Skips all work when called inside a transaction, since the work below opens its own
        // IMMEDIATE transaction.
        if (transactor.inTransaction()) return

        val table = tracker.h

        table.e.lock()

        try {
            table.f = true
            table.a.lock()

            val invalidatedObserversBits =
                try {
                    // Returning here still runs both finally blocks, so `a` and `e` are released
                    // and `f` is reset.
                    if (!table.d) return // nothing to refresh
                    table.d = false

                    // Refresh resolved table triggers count and table invalidation set and
                    // identify the observable op to perform on their respective triggers
                    var invalidatedObserversBits: Array<ObservedTableStates.ObserveOp>? = null
                    for (tableId in table.b.indices) {
                        val newTriggerCount = table.b[tableId]
                        val wasEnabled = table.c[tableId]
                        table.c[tableId] = (newTriggerCount > 0)
                        // Example: a count of 2 with `c` false gives ADD, a count of 0 with `c`
                        // true gives REMOVE, and a count of 3 with `c` true stays NO_OP.
                        if (newTriggerCount > 0 != wasEnabled) {
                            // The array is created only on the first change, so an unchanged pass
                            // yields null and starts no transaction.
                            if (invalidatedObserversBits == null) {
                                invalidatedObserversBits =
                                    Array(table.b.size) { ObservedTableStates.ObserveOp.NO_OP }
                            }
                            invalidatedObserversBits[tableId] =
                                if (table.c[tableId]) {
                                    ObservedTableStates.ObserveOp.ADD
                                } else {
                                    ObservedTableStates.ObserveOp.REMOVE
                                }
                        }
                    }
                    invalidatedObserversBits
                } finally {
                    // `a` is released before the transaction starts, while `e` stays held until
                    // the end.
                    table.a.unlock()
                }
            if (invalidatedObserversBits != null && invalidatedObserversBits.isNotEmpty()) {
                @Suppress("UNCHECKED_CAST")
                transactor.withTransaction(
                    Transactor.SQLiteTransactionType.IMMEDIATE,
                    p(invalidatedObserversBits, tracker, transactor, null)
                        as suspend TransactionScope<Unit>.() -> Unit,
                )
            }
        } finally {
            table.f = false
            table.e.unlock()
        }
    }
}
