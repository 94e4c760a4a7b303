/*
 * Maps each upstream item to a CompletableSource and runs those sources strictly one after
 * another, completing downstream once upstream is done, the queue is empty and no inner source is
 * running. Items wait in the inherited queue; c() is the drain loop, started by any signal, that
 * polls an item only when no inner is active and subscribes the shared inner observer to the
 * mapped source. How a recorded error ends the loop depends on the ErrorMode.
 */
package unnamed;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.operators.mixed.ConcatMapXMainObserver;
import io.reactivex.rxjava3.internal.util.AtomicThrowable;
import io.reactivex.rxjava3.internal.util.ErrorMode;
import io.reactivex.rxjava3.operators.SimpleQueue;

import java.util.Objects;

public final class ConcatMapCompletableMainObserver extends ConcatMapXMainObserver {
    private static final long serialVersionUID = 3610901111000061034L;
    public final CompletableObserver downstream;
    /**
     * Set before an inner source is subscribed; while it is true the loop polls no new item.
     */
    public volatile boolean innerActive;
    public final ConcatMapCompletableInnerObserver inner;
    public final Function mapper;

    public ConcatMapCompletableMainObserver(CompletableObserver completableObserver, Function function, ErrorMode errorMode, int i) {
        super(i, errorMode);
        this.downstream = completableObserver;
        this.mapper = function;
        this.inner = new ConcatMapCompletableInnerObserver(this);
    }

    @Override
    public final void b() {
        ConcatMapCompletableInnerObserver concatMapCompletableInnerObserver = this.inner;
        concatMapCompletableInnerObserver.getClass();
        DisposableHelper.dispose(concatMapCompletableInnerObserver);
    }

    @Override
    public final void c() {
        // Only the call that raises the counter from 0 runs the loop; concurrent calls just raise
        // it, and the running loop makes one more pass for each.
        if (getAndIncrement() == 0) {
            CompletableObserver completableObserver = this.downstream;
            AtomicThrowable atomicThrowable = this.a;
            ErrorMode errorMode = this.c;
            SimpleQueue simpleQueue = this.d;
            while (!this.g) {
                if (atomicThrowable.get() != null) {
                    // IMMEDIATE stops as soon as an error is recorded; BOUNDARY waits until the
                    // running inner source ends; any other mode keeps draining and reports the
                    // error once everything is done.
                    if (errorMode == ErrorMode.IMMEDIATE || (errorMode == ErrorMode.BOUNDARY && !this.innerActive)) {
                        this.g = true;
                        simpleQueue.clear();
                        atomicThrowable.tryTerminateConsumer(completableObserver);
                        return;
                    }
                }
                if (!this.innerActive) {
                    // Read before polling: if upstream was already done, an empty poll means no
                    // item can still arrive.
                    boolean done = this.f;
                    CompletableSource completableSource = null;
                    boolean empty;
                    try {
                        Object item = simpleQueue.poll();
                        if (item != null) {
                            Object mapped = this.mapper.apply(item);
                            // A null result becomes a NullPointerException handled by the catch
                            // below.
                            Objects.requireNonNull(mapped, "The mapper returned a null CompletableSource");
                            completableSource = (CompletableSource) mapped;
                            empty = false;
                        } else {
                            empty = true;
                        }
                    } catch (Throwable error) {
                        // Fatal errors are rethrown; otherwise the loop stops, the queue is
                        // dropped, e is disposed and the error is delivered downstream.
                        Exceptions.throwIfFatal(error);
                        this.g = true;
                        simpleQueue.clear();
                        this.e.dispose();
                        atomicThrowable.tryAddThrowableOrReport(error);
                        atomicThrowable.tryTerminateConsumer(completableObserver);
                        return;
                    }
                    // tryTerminateConsumer sends the recorded error if there is one, otherwise
                    // completion.
                    if (done && empty) {
                        this.g = true;
                        atomicThrowable.tryTerminateConsumer(completableObserver);
                        return;
                    } else if (!empty) {
                        // Set before subscribing, so the flag is already raised while the inner
                        // source runs, even if it signals inside subscribe.
                        this.innerActive = true;
                        completableSource.subscribe(this.inner);
                    }
                }
                // For example, with the counter at 3 after two extra calls, the loop runs two more
                // passes before it reaches 0 and returns.
                if (decrementAndGet() == 0) {
                    return;
                }
            }
            // Reached when the loop ends on g, so queued items are released.
            simpleQueue.clear();
        }
    }

    @Override
    public final void d() {
        this.downstream.onSubscribe(this);
    }
}
