/*
 * A scheduler worker that hands each task to its parent ThreadScheduler and records it in a
 * tracking container. Immediate tasks go into a list container and delayed tasks into a set
 * container. Both containers sit inside one outer composite, so disposing the worker cancels all
 * tracked work at once. After disposal, both schedule methods return an empty disposable and
 * submit nothing to the parent.
 */
package unnamed;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.internal.disposables.ListCompositeDisposable;

import java.util.concurrent.TimeUnit;

public final class CompositeWorker extends Scheduler.Worker {
    /**
     * Tracks delayed tasks, which are scheduled through the overload that takes a delay.
     */
    public final CompositeDisposable timedTasks;
    /**
     * Tracks zero-delay tasks scheduled through the single-argument overload.
     */
    public final ListCompositeDisposable tasks;
    /**
     * Volatile so a schedule call on another thread sees disposal without taking a lock.
     */
    public volatile boolean disposed;
    /**
     * Outer container that owns both tracking containers, so one dispose reaches every task.
     */
    public final ListCompositeDisposable composite;
    public final ThreadScheduler parent;

    public CompositeWorker(ThreadScheduler threadScheduler) {
        this.parent = threadScheduler;
        this.tasks = new ListCompositeDisposable();
        this.timedTasks = new CompositeDisposable();
        ListCompositeDisposable listCompositeDisposable = new ListCompositeDisposable();
        this.composite = listCompositeDisposable;
        listCompositeDisposable.add(this.tasks);
        this.composite.add(this.timedTasks);
    }

    @Override
    public final void dispose() {
        // The flag is set before the composite is disposed, so later schedule calls return early.
        // A repeated dispose call does nothing.
        if (!this.disposed) {
            this.disposed = true;
            this.composite.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        return this.disposed;
    }

    @Override
    public final Disposable schedule(Runnable runnable) {
        if (this.disposed) {
            return EmptyDisposable.INSTANCE;
        }
        // Runs the task with zero delay. The parent records the returned work in tasks so that
        // disposing the worker cancels it.
        return this.parent.scheduleActual(runnable, 0, TimeUnit.MILLISECONDS, this.tasks);
    }

    @Override
    public final Disposable schedule(Runnable runnable, long j, TimeUnit timeUnit) {
        if (this.disposed) {
            return EmptyDisposable.INSTANCE;
        }
        return this.parent.scheduleActual(runnable, j, timeUnit, this.timedTasks);
    }
}
