/*
 * Scheduler worker that borrows a QueueEntry from the ExpiringQueueCleaner pool, runs scheduled
 * tasks on it, and hands it back when disposed. Construction takes a cached entry from the pool's
 * queue, or builds a new one from the pool's thread factory. If the pool's disposables are already
 * disposed, it uses IoScheduler.h instead. Tasks are tracked in a CompositeDisposable, so
 * disposing the worker cancels them all before the entry returns to the queue with a fresh
 * expiration time.
 */
package unnamed;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.internal.schedulers.IoScheduler;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class IoSchedulerWorker extends Scheduler.Worker implements Runnable {
    /**
     * compareAndSet in dispose lets only the first call release the entry, even when calls race.
     */
    public final AtomicBoolean disposed = new AtomicBoolean();
    public final ExpiringQueueCleaner pool;
    public final CompositeDisposable tasks;
    public final QueueEntry threadWorker;

    public IoSchedulerWorker(ExpiringQueueCleaner expiringQueueCleaner) {
        this.pool = expiringQueueCleaner;
        this.tasks = new CompositeDisposable();
        ConcurrentLinkedQueue concurrentLinkedQueue = expiringQueueCleaner.queue;
        QueueEntry queueEntry;
        if (expiringQueueCleaner.disposables.isDisposed()) {
            queueEntry = IoScheduler.h;
        } else {
            // Reuse a cached worker if one is available, otherwise create a new one
            while (!concurrentLinkedQueue.isEmpty()) {
                // poll can return null if another thread drained the queue after the isEmpty
                // check, so the loop tries again until the queue is empty.
                queueEntry = (QueueEntry) concurrentLinkedQueue.poll();
                if (queueEntry != null) {
                    this.threadWorker = queueEntry;
                    return;
                }
            }
            QueueEntry queueEntry2 = new QueueEntry(expiringQueueCleaner.threadFactory);
            expiringQueueCleaner.disposables.add(queueEntry2);
            queueEntry = queueEntry2;
        }
        this.threadWorker = queueEntry;
    }

    @Override // io.reactivex.rxjava3.disposables.Disposable
    public final void dispose() {
        if (this.disposed.compareAndSet(false, true)) {
            this.tasks.dispose();
            // When IoScheduler.i is true, the release in run is scheduled onto the entry itself
            // with zero delay instead of running inline on the disposing thread.
            if (IoScheduler.i) {
                TimeUnit timeUnit = TimeUnit.NANOSECONDS;
                this.threadWorker.scheduleActual(this, 0L, timeUnit, null);
                return;
            }
            ExpiringQueueCleaner expiringQueueCleaner = this.pool;
            // Expiration is now plus durationNanos: a 60-second duration read at nanoTime 1,000
            // gives 60,000,001,000.
            long nanoTime = System.nanoTime() + expiringQueueCleaner.durationNanos;
            QueueEntry queueEntry = this.threadWorker;
            queueEntry.expirationTime = nanoTime;
            expiringQueueCleaner.queue.offer(queueEntry);
        }
    }

    @Override // io.reactivex.rxjava3.disposables.Disposable
    public final boolean isDisposed() {
        return this.disposed.get();
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Performs the same release as the inline branch of dispose; it runs when the entry
        // executes this worker as a task.
        ExpiringQueueCleaner expiringQueueCleaner = this.pool;
        long nanoTime = System.nanoTime() + expiringQueueCleaner.durationNanos;
        QueueEntry queueEntry = this.threadWorker;
        queueEntry.expirationTime = nanoTime;
        expiringQueueCleaner.queue.offer(queueEntry);
    }

    @Override // io.reactivex.rxjava3.core.Scheduler.Worker
    public final Disposable schedule(Runnable runnable, long j, TimeUnit timeUnit) {
        // After dispose, new work gets EmptyDisposable and is not scheduled; otherwise the task is
        // added to tasks so that dispose can cancel it.
        if (this.tasks.isDisposed()) {
            return EmptyDisposable.INSTANCE;
        }
        return this.threadWorker.scheduleActual(runnable, j, timeUnit, this.tasks);
    }
}
