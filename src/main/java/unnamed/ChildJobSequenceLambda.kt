/*
 * Drives a restricted sequence-builder coroutine in one of two modes chosen by the constructor.
 * Mode 0 reads a job's state and yields the child of each ChildJobNode it finds, whether a single
 * node state or the nodes in the state's list. Other modes yield every element of a source
 * sequence or, if it has none, every element of a sequence from the captured supplier. create
 * copies the captured values into a fresh instance, invoke starts it, and invokeSuspend saves its
 * position in the fields before each yield so the next resume continues there.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.RestrictedSuspendLambda
import kotlin.coroutines.jvm.internal.nullOutSpilledVariable
import kotlin.sequences.Sequence
import kotlin.sequences.SequenceScope
import kotlinx.coroutines.ChildJob
import kotlinx.coroutines.Incomplete
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.internal.LockFreeLinkedListHead
import kotlinx.coroutines.internal.LockFreeLinkedListNode

/**
 * Sequence builder body with two modes: mode 0 yields the child jobs of a job,
 * any other mode yields a sequence or, when it is empty, a fallback sequence.
 */
internal class ChildJobSequenceLambda : RestrictedSuspendLambda, Function2<Any?, Any?, Any?> {
    // Sequence scope (mode 0) or spilled iterator (other modes)
    @JvmField
    var scopeOrIterator: Any? = null

    /**
     * Resume point: 0 at the start; 1 after a single yield or yieldAll that ends the body; 2
     * inside the child-list walk (mode 0) or after yielding the fallback (other modes).
     */
    @JvmField
    var label: Int = 0

    // List head (mode 0) or sequence scope (other modes)
    @JvmField
    var listOrScope: Any? = null

    /**
     * Fixed at construction: the job constructor sets 0 and the sequence constructor sets 1;
     * create and invokeSuspend treat any non-zero value like 1.
     */
    @JvmField
    val mode: Int

    // Current node (mode 0) or source sequence (other modes)
    @JvmField
    var nodeOrSequence: Any? = null

    // The job (mode 0) or the fallback sequence supplier (other modes)
    @JvmField
    val captured: Any?

    constructor(sequence: Sequence<*>, defaultValue: Function0<*>, completion: Continuation<Any?>?) : super(2, completion) {
        this.mode = 1
        this.nodeOrSequence = sequence
        this.captured = defaultValue
    }

    constructor(job: JobSupport, completion: Continuation<Any?>?) : super(2, completion) {
        this.mode = 0
        this.captured = job
    }

    /**
     * Builds a new instance with the same captured values for each run and stores the given scope
     * in the field its mode reads it from: scopeOrIterator in mode 0, listOrScope otherwise.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (this.mode) {
            0 -> {
                val lambda = ChildJobSequenceLambda(this.captured as JobSupport, completion as Continuation<Any?>)
                lambda.scopeOrIterator = value
                return lambda as Continuation<Unit>
            }
        }
        val lambda = ChildJobSequenceLambda(this.nodeOrSequence as Sequence<*>, this.captured as Function0<*>, completion as Continuation<Any?>)
        lambda.listOrScope = value
        return lambda as Continuation<Unit>
    }

    /**
     * Both branches do the same thing: they make a fresh instance bound to the given scope and
     * continuation, then run it from label 0.
     */
    override fun invoke(sequenceScope: Any?, continuation: Any?): Any? {
        when (this.mode) {
            0 -> {
                return (create(sequenceScope as SequenceScope<*>?, continuation as Continuation<*>) as ChildJobSequenceLambda).invokeSuspend(Result.success(Unit))
            }
            else -> {
                return (create(sequenceScope as SequenceScope<*>?, continuation as Continuation<*>) as ChildJobSequenceLambda).invokeSuspend(Result.success(Unit))
            }
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (this.mode) {
            0 -> {
                val suspended = COROUTINE_SUSPENDED
                when (this.label) {
                    0 -> {
                        throwIfFailure(result)
                        val current = this.scopeOrIterator as SequenceScope<Any?>
                        // The state decides the output: a lone ChildJobNode gives one child, an
                        // Incomplete state gives the ChildJobNodes in its list, and any other
                        // state gives nothing.
                        val state = (this.captured as JobSupport).state
                        when (state) {
                            is ChildJobNode -> {
                                val childRef: ChildJob = state.child
                                this.label = 1
                                // If yield completes without suspending, the body ends here;
                                // otherwise the resume lands in label 1.
                                if (current.yield(childRef, this) === suspended) {
                                    return suspended
                                }
                                return Unit
                            }
                            is Incomplete -> {
                                // An Incomplete state without a list has no children to yield, so
                                // the sequence ends empty.
                                val list = state.list ?: return Unit
                                // The walk starts at the node after the head, stops when it comes
                                // back round to the head and skips nodes that are not
                                // ChildJobNode; for head → A(child node) → B(other) → C(child
                                // node) → head, it yields A's child, then C's child.
                                var next = list.next as LockFreeLinkedListNode
                                while (next != list) {
                                    if (next is ChildJobNode) {
                                        val childRef2: ChildJob = next.child
                                        // Scope, head and current node are saved before yielding
                                        // so label 2 can resume the walk at the node after this
                                        // one.
                                        this.scopeOrIterator = current
                                        this.listOrScope = list
                                        this.nodeOrSequence = next
                                        this.label = 2
                                        if (current.yield(childRef2, this) === suspended) {
                                            return suspended
                                        }
                                    }
                                    next = next.nextNode
                                }
                                return Unit
                            }
                            else -> {
                                return Unit
                            }
                        }
                    }
                    // Resumed after the lone child was yielded; nothing more is produced.
                    1 -> {
                        throwIfFailure(result)
                        return Unit
                    }
                    // Resumed mid-walk: restores the saved scope, head and node, then continues
                    // from the node after the one last yielded, with the same save-then-yield
                    // steps.
                    2 -> {
                        val current2 = this.nodeOrSequence as ChildJobNode
                        val head = this.listOrScope as LockFreeLinkedListHead
                        val sequenceScope2 = this.scopeOrIterator as SequenceScope<Any?>
                        throwIfFailure(result)
                        var next2 = current2.nextNode
                        while (next2 != head) {
                            if (next2 is ChildJobNode) {
                                val childRef3: ChildJob = next2.child
                                this.scopeOrIterator = sequenceScope2
                                this.listOrScope = head
                                this.nodeOrSequence = next2
                                this.label = 2
                                if (sequenceScope2.yield(childRef3, this) === suspended) {
                                    return suspended
                                }
                            }
                            next2 = next2.nextNode
                        }
                        return Unit
                    }
                }
            }
            else -> {
                // create stored the scope in listOrScope for these modes.
                val sequenceScope3 = this.listOrScope as SequenceScope<Any?>?
                val suspended = COROUTINE_SUSPENDED
                when (this.label) {
                    0 -> {
                        throwIfFailure(result)
                        val it = (this.nodeOrSequence as Sequence<Any?>).iterator()
                        // hasNext does not consume an element, so yielding this same iterator
                        // below still includes the first element.
                        if (!it.hasNext()) {
                            // The supplier runs only for an empty source, and its sequence is
                            // yielded whole instead; for example, an empty source and a supplier
                            // giving 1, 2 produce 1, 2.
                            val next3 = (this.captured as Function0<*>).invoke() as Sequence<Any?>
                            this.listOrScope = nullOutSpilledVariable(sequenceScope3)
                            this.scopeOrIterator = nullOutSpilledVariable(it)
                            this.label = 2
                            return if (sequenceScope3!!.yieldAll(next3, this) === suspended) suspended else Unit
                        }
                        this.listOrScope = nullOutSpilledVariable(sequenceScope3)
                        this.scopeOrIterator = nullOutSpilledVariable(it)
                        this.label = 1
                        return if (sequenceScope3!!.yieldAll(it, this) === suspended) suspended else Unit
                    }
                    // Either yieldAll has finished, so the body completes.
                    1, 2 -> {
                        throwIfFailure(result)
                        return Unit
                    }
                }
            }
        }
        // Reached only for a label this mode does not handle; it reports the error and returns
        // null.
        ErrorReporter3.reportError("call to 'resume' before 'invoke' with coroutine")
        return null
    }
}

// Rethrows the exception carried by a failed result.
private fun throwIfFailure(result: Any?) {
    // The Result arrives boxed as Any?, so the type check passes; getOrThrow throws the stored
    // exception for a failure and does nothing for a success.
    if (result is Result<*>) result.getOrThrow()
}
