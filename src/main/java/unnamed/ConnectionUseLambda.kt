/*
 * Runs a stored block inside database.useConnection as a two-step coroutine, where kind sets the
 * boolean passed to useConnection. create copies the database and block into a fresh instance, and
 * invoke starts it. invokeSuspend then either returns the block's outcome directly or suspends and
 * returns that outcome when resumed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.room.RoomDatabase
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Runs a block on a database connection; kind 0 asks for a read-only connection,
 * any other kind for a writable one.
 */
internal class ConnectionUseLambda : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * 0 before useConnection is called and 1 once it has been; any other value means the coroutine
     * was resumed without being started.
     */
    @JvmField
    var label: Int = 0

    @JvmField
    val kind: Int

    @JvmField
    val database: RoomDatabase

    @JvmField
    val block: Function2<*, *, *>

    constructor(database: RoomDatabase, block: Function2<*, *, *>, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.database = database
        this.block = block
    }

    /**
     * Kind is narrowed to 0 or 1 here, so an instance built with kind 5 produces copies with kind
     * 1.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (this.kind) {
            0 -> {
                return ConnectionUseLambda(this.database, this.block, completion as Continuation<Any?>, 0) as Continuation<Unit>
            }
            else -> {
                return ConnectionUseLambda(this.database, this.block, completion as Continuation<Any?>, 1) as Continuation<Unit>
            }
        }
    }

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        when (this.kind) {
            0 -> {
                return (create(scope as CoroutineScope?, continuation as Continuation<*>) as ConnectionUseLambda).invokeSuspend(Result.success(Unit))
            }
            else -> {
                return (create(scope as CoroutineScope?, continuation as Continuation<*>) as ConnectionUseLambda).invokeSuspend(Result.success(Unit))
            }
        }
    }

    /**
     * result.value is the raw value on success and a Result.Failure wrapper on failure, which is
     * what throwIfFailure checks for.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        var result: Any? = result.value
        when (this.kind) {
            0 -> {
                when (this.label) {
                    0 -> {
                        throwIfFailure(result)
                        // Label moves to 1 before the call so that, if useConnection suspends, the
                        // resume goes to the branch that returns the block's result.
                        this.label = 1
                        // This is either the suspension marker, passed up to the caller, or the
                        // finished value, returned at once.
                        result = this.database.useConnection(true, this.block, this)
                        return result
                    }
                    1 -> {
                        throwIfFailure(result)
                        // On resume, the value handed in is the block's result and is returned as
                        // is.
                        return result
                    }
                    else -> {
                        // Any label other than 0 or 1 reports the error and returns null.
                        ErrorReporter3.reportError("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            else -> {
                when (this.label) {
                    0 -> {
                        throwIfFailure(result)
                        this.label = 1
                        result = this.database.useConnection(false, this.block, this)
                        return result
                    }
                    1 -> {
                        throwIfFailure(result)
                        return result
                    }
                    else -> {
                        ErrorReporter3.reportError("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
        }
    }
}

// Rethrows the exception carried by a failed result.
private fun throwIfFailure(result: Any?) {
    // Works on the already unwrapped value rather than on a Result object.
    if (result is Result.Failure) throw result.exception
}
