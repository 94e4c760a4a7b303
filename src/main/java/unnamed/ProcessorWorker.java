/*
 * A scheduler worker that does not run tasks itself. Each schedule call wraps the Runnable in an
 * action object and emits it into a FlowableProcessor, for whatever subscribes to that processor.
 * Disposing the worker completes the processor and disposes the wrapped worker, and both happen on
 * the first call only.
 */
package unnamed;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.processors.FlowableProcessor;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ProcessorWorker extends Scheduler.Worker {
    public final FlowableProcessor processor;
    public final Scheduler.Worker worker;
    public final AtomicBoolean disposed = new AtomicBoolean();

    public ProcessorWorker(FlowableProcessor flowableProcessor, Scheduler.Worker worker) {
        this.processor = flowableProcessor;
        this.worker = worker;
    }

    @Override // io.reactivex.rxjava3.disposables.Disposable
    public final void dispose() {
        // compareAndSet lets only the first caller, across all threads, complete the processor and
        // dispose the inner worker. Later calls do nothing.
        if (this.disposed.compareAndSet(false, true)) {
            this.processor.onComplete();
            this.worker.dispose();
        }
    }

    @Override // io.reactivex.rxjava3.disposables.Disposable
    public final boolean isDisposed() {
        return this.disposed.get();
    }

    @Override // io.reactivex.rxjava3.core.Scheduler.Worker
    public final Disposable schedule(Runnable runnable, long j, TimeUnit timeUnit) {
        // The delay and unit travel inside the action, so honoring the delay is left to whoever
        // receives it from the processor.
        DelayedAction delayedAction = new DelayedAction(runnable, j, timeUnit);
        this.processor.onNext(delayedAction);
        // The action is returned as a Disposable handle for this single task, separate from the
        // worker's own dispose.
        return delayedAction;
    }

    @Override // io.reactivex.rxjava3.core.Scheduler.Worker
    public final Disposable schedule(Runnable runnable) {
        ImmediateAction immediateAction = new ImmediateAction(runnable);
        this.processor.onNext(immediateAction);
        return immediateAction;
    }
}
