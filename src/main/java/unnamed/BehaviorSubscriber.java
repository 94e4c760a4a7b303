/*
 * Delivers BehaviorSubject values to one Observer. emitNext passes a value straight to test, or,
 * while draining is set, queues it under the object's lock. drainQueue replays queued batches
 * through the same test, each batch stopping early at a terminal notification or disposal, and the
 * loop ends when no queue remains or the subscriber is disposed. Once fastPath is set, emitNext
 * skips the lock.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.rxjava3.internal.util.NotificationLite;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class BehaviorSubscriber implements Disposable, AppendOnlyLinkedArrayList.NonThrowingPredicate {

    public final Observer observer;
    public final BehaviorSubject subject;
    public boolean emitting;
    public boolean draining;
    public AppendOnlyLinkedArrayList queue;
    /**
     * Once true, values bypass the lock and the queue entirely.
     */
    public boolean fastPath;
    public volatile boolean disposed;
    /**
     * A stateIndex equal to this makes emitNext drop the value.
     */
    public long index;

    public BehaviorSubscriber(Observer observer, BehaviorSubject subject) {
        this.observer = observer;
        this.subject = subject;
    }

    /**
     * Swaps the queue out under the lock and replays it outside the lock; draining is cleared in
     * the same locked step that finds no queue, so nothing queued is left behind.
     */
    public final void drainQueue() {
        while (!this.disposed) {
            AppendOnlyLinkedArrayList queue;
            synchronized(this) {
                queue = this.queue;
                if (queue == null) {
                    this.draining = false;
                    return;
                }

                this.queue = null;
            }

            queue.forEachWhile(this);
        }
    }

    public final void emitNext(long stateIndex, Object value) {
        if (!this.disposed) {
            if (!this.fastPath) {
                synchronized(this) {
                    if (this.disposed) {
                        return;
                    }

                    if (this.index == stateIndex) {
                        return;
                    }

                    if (this.draining) {
                        AppendOnlyLinkedArrayList queue;
                        queue = this.queue;
                        if (queue == null) {
                            queue = new AppendOnlyLinkedArrayList<>(4);
                            this.queue = queue;
                        }

                        queue.add(value);
                        return;
                    }

                    this.emitting = true;
                }

                this.fastPath = true;
            }

            this.test(value);
        }

    }

    @Override
    public final void dispose() {
        if (!this.disposed) {
            this.disposed = true;
            this.subject.remove(this);
        }

    }

    @Override
    public final boolean isDisposed() {
        return this.disposed;
    }

    /**
     * Returns true, which stops forEachWhile, when the subscriber is disposed or when the value
     * was a completion or error notification.
     */
    @Override
    public final boolean test(Object value) {
        boolean result;
        if (!this.disposed && !NotificationLite.accept(value, this.observer)) {
            result = false;
        } else {
            result = true;
        }

        return result;
    }
}
