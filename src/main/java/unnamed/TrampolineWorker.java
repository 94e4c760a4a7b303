/*
 * Scheduler worker that runs tasks on the thread that schedules them. Tasks wait in a priority
 * queue of QueuedTask entries. The call that finds wip at zero drains the queue, including tasks
 * added by nested or concurrent schedule calls. Every other call only enqueues and returns a
 * handle that can cancel its entry.
 */
package unnamed;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TrampolineWorker extends Scheduler.Worker {

        public final PriorityBlockingQueue<QueuedTask> queue = new PriorityBlockingQueue<>();

        /**
         * Counts enqueue signals not yet consumed by the drain loop; a value of zero means no
         * drain is running.
         */
        public final AtomicInteger wip = new AtomicInteger();

        public volatile boolean disposed;

        /**
         * Gives each entry an increasing number, stored with its time in the QueuedTask.
         */
        public final AtomicInteger sequence = new AtomicInteger();

        // Queues the task and, if no drain is running, runs queued tasks on the calling thread.
        public final Disposable enqueue(long time, Runnable run) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            QueuedTask entry = new QueuedTask(run, time, sequence.incrementAndGet());
            queue.add(entry);

            // Missed-signal example: a drain runs with wip 1, and a nested schedule adds a task
            // and raises wip to 2. On the first empty poll, addAndGet(-1) gives 1, so the loop
            // continues. The next empty poll brings wip to 0, and the loop exits.
            if (wip.getAndIncrement() == 0) {
                int missed = 1;

                for (;;) {
                    // Checked on each pass, so dispose stops a running drain and drops the tasks
                    // still queued.
                    if (disposed) {
                        queue.clear();
                        return EmptyDisposable.INSTANCE;
                    }

                    QueuedTask e = queue.poll();

                    if (e == null) {
                        missed = wip.addAndGet(-missed);
                        if (missed == 0) {
                            return EmptyDisposable.INSTANCE;
                        }
                        continue;
                    }

                    // Entries cancelled through their handle stay in the queue but are skipped
                    // here.
                    if (!e.disposed) {
                        e.runnable.run();
                    }
                }
            }

            // Only a call that did not drain gets a handle; disposing it runs a DispatchRunnable
            // for this entry.
            return DisposableUtils.fromRunnable(new DispatchRunnable(20, this, entry));
        }

        @Override
        public final Disposable schedule(Runnable run) {
            return enqueue(now(TimeUnit.MILLISECONDS), run);
        }

        @Override
        public final Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            // Turns the relative delay into an absolute time in milliseconds, which is stored with
            // the queued task.
            long execTime = now(TimeUnit.MILLISECONDS) + unit.toMillis(delay);

            return enqueue(execTime, new DelayedRunnable(run, this, execTime));
        }

        @Override
        public final void dispose() {
            // Only sets the flag. It takes effect at the next enqueue or the next pass of a
            // running drain.
            disposed = true;
        }

        @Override
        public final boolean isDisposed() {
            return disposed;
        }
    }
