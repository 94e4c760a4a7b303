/*
 * Evicts expired QueueEntry items from a concurrent queue on a one-thread scheduled executor, and
 * disposes each evicted entry through a CompositeDisposable. The constructor starts the periodic
 * sweep, with the entry lifetime as both the first delay and the repeat delay. run is that sweep.
 * shutdown disposes everything still tracked and stops the executor. With a null TimeUnit no
 * executor is created, so no sweep ever runs.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.internal.schedulers.IoScheduler;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class ExpiringQueueCleaner implements Runnable {
    public final long durationNanos;
    public final ConcurrentLinkedQueue queue;
    public final CompositeDisposable disposables;
    public final ThreadFactory threadFactory;
    public final ScheduledExecutorService executor;
    public final ScheduledFuture future;

    public ExpiringQueueCleaner(long j, TimeUnit timeUnit, ThreadFactory threadFactory) {
        // A null unit gives a zero duration, and the branch below then creates neither an executor
        // nor a future.
        long nanos = timeUnit != null ? timeUnit.toNanos(j) : 0L;
        this.durationNanos = nanos;
        this.queue = new ConcurrentLinkedQueue();
        this.disposables = new CompositeDisposable();
        this.threadFactory = threadFactory;
        ScheduledExecutorService scheduledExecutorService;
        ScheduledFuture scheduledFuture;
        if (timeUnit == null) {
            scheduledExecutorService = null;
            scheduledFuture = null;
        } else {
            scheduledExecutorService = Executors.newScheduledThreadPool(1, IoScheduler.EVICTOR_THREAD_FACTORY);
            // The initial delay and the delay between runs are both the lifetime. For example, 60
            // seconds means the first sweep runs 60 s after construction and each later one 60 s
            // after the previous sweep ends.
            scheduledFuture = scheduledExecutorService.scheduleWithFixedDelay(this, nanos, nanos, TimeUnit.NANOSECONDS);
        }
        this.executor = scheduledExecutorService;
        this.future = scheduledFuture;
    }

    /**
     * The composite is disposed first, so every tracked entry is released even if the executor is
     * still mid-sweep. Cancelling with interruption and shutdownNow then stop any further or
     * running sweep.
     */
    public final void shutdown() {
        this.disposables.dispose();
        Future future = this.future;
        if (future != null) {
            future.cancel(true);
        }
        ScheduledExecutorService scheduledExecutorService = this.executor;
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        ConcurrentLinkedQueue concurrentLinkedQueue = this.queue;
        // An empty queue returns before reading the clock.
        if (concurrentLinkedQueue.isEmpty()) {
            return;
        }
        long nanoTime = System.nanoTime();
        // Entries are ordered by expiration; stop at the first one that has not expired yet
        for (QueueEntry queueEntry : (ConcurrentLinkedQueue<QueueEntry>) concurrentLinkedQueue) {
            // An entry whose expirationTime equals the current nanoTime already counts as expired.
            if (queueEntry.expirationTime <= nanoTime) {
                // remove returns false when another thread has already taken the entry, so only
                // the thread that removed it removes it from the composite. In RxJava,
                // CompositeDisposable.remove also disposes it.
                if (concurrentLinkedQueue.remove(queueEntry)) {
                    this.disposables.remove(queueEntry);
                }
                continue;
            }
            return;
        }
    }
}
