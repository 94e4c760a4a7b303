/*
 * Collects upstream items into a buffer. On a fixed scheduler period it swaps in a fresh buffer
 * from the supplier and emits the old one downstream as a Collection. onSubscribe creates the
 * first buffer, requests everything and starts the timer; run does the swap; onComplete flushes
 * the last buffer through the queue. The object's lock guards buffer, which both the upstream and
 * scheduler threads touch and which becomes null once the stream terminates.
 */
package unnamed;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.queue.MpscLinkedQueue;
import io.reactivex.rxjava3.internal.subscribers.QueueDrainSubscriber;
import io.reactivex.rxjava3.internal.subscriptions.EmptySubscription;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.internal.util.QueueDrainHelper;
import io.reactivex.rxjava3.subscribers.SerializedSubscriber;

import java.util.Collection;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

@SuppressWarnings("unchecked")
public final class PeriodicBufferSubscriber extends QueueDrainSubscriber implements Subscription, Runnable, Disposable {

    /**
     * Holds the periodic task: null until it is scheduled, and the DISPOSED marker after cancel or
     * a terminal signal.
     */
    public final AtomicReference timer = new AtomicReference();
    public Subscription upstream;
    public final Scheduler scheduler;
    public Collection buffer;
    public final long period;
    public final Supplier bufferSupplier;
    public final TimeUnit unit;

    /**
     * Signals reach downstream from both the scheduler thread (run) and the upstream thread
     * (onComplete, onError); the SerializedSubscriber keeps them in sequence.
     */
    public PeriodicBufferSubscriber(SerializedSubscriber serialized, Supplier supplier, long periodSkip, TimeUnit periodAndSkipUnit, Scheduler scheduler) {
        super(serialized, new MpscLinkedQueue<>());
        this.bufferSupplier = supplier;
        this.period = periodSkip;
        this.unit = periodAndSkipUnit;
        this.scheduler = scheduler;
    }

    @Override
    public final boolean accept(Subscriber subscriber, Object obj) {
        this.downstream.onNext((Collection)obj);
        return true;
    }

    @Override
    public final void cancel() {
        this.cancelled = true;
        this.upstream.cancel();
        DisposableHelper.dispose(this.timer);
    }

    @Override
    public final void dispose() {
        this.cancel();
    }

    @Override
    public final void request(long n) {
        this.requested(n);
    }

    @Override
    public final boolean isDisposed() {
        return this.timer.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void onComplete() {
        // Stops the timer first so run cannot swap or emit after the final buffer is taken; a null
        // buffer means the stream already ended, and nothing is sent.
        DisposableHelper.dispose(this.timer);
        Collection buffer;
        synchronized (this) {
            buffer = this.buffer;
            if (buffer == null) {
                return;
            }
            this.buffer = null;
        }
        this.queue.offer(buffer);
        // done is set after the offer, so the drain loop sees the last buffer before it completes
        // downstream.
        this.done = true;
        if (this.enter()) {
            QueueDrainHelper.drainMaxLoop(queue, this.downstream, false, null, this);
        }
    }

    @Override
    public final void onError(Throwable error) {
        DisposableHelper.dispose(this.timer);
        synchronized (this) {
            this.buffer = null;
        }
        this.downstream.onError(error);
    }

    @Override
    public final void onNext(Object t) {
        // Locked because run may replace the buffer at the same time; after termination the buffer
        // is null and items are dropped.
        synchronized(this) {
            Collection buffer = this.buffer;
            if (buffer != null) {
                buffer.add(t);
            }
            return;
        }
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        if (SubscriptionHelper.validate(this.upstream, subscription)) {
            Object v;
            this.upstream = subscription;
            try {
                v = bufferSupplier.get();
                Objects.requireNonNull(v, "The supplied buffer is null");
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                this.cancel();
                EmptySubscription.error(e, this.downstream);
                return;
            }
            this.buffer = (Collection) v;
            this.downstream.onSubscribe(this);
            // Downstream may cancel inside onSubscribe; in that case upstream is not requested and
            // no timer starts.
            if (!this.cancelled) {
                subscription.request(Long.MAX_VALUE);
                Scheduler scheduler = this.scheduler;
                long period = this.period;
                // The first run fires one period after subscription and then every period; for
                // example, a period of 1 in SECONDS emits at 1s, 2s, 3s.
                Disposable resource = scheduler.schedulePeriodicallyDirect(this, period, period, this.unit);
                AtomicReference atomic = this.timer;
                // Stores the task if the slot is empty; if cancel already put DISPOSED there, the
                // loop exits and the just-scheduled task is disposed.
                do {
                    if (atomic.compareAndSet(null, resource)) {
                        return;
                    }
                } while(atomic.get() == null);
                resource.dispose();
            }
        }
    }

    @Override
    public final void run() {
        Object v;
        try {
            // Making the new buffer outside the lock keeps supplier calls from blocking onNext.
            v = this.bufferSupplier.get();
            Objects.requireNonNull(v, "The supplied buffer is null");
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            this.cancel();
            this.downstream.onError(e);
            return;
        }

        Collection tmp;
        synchronized(this) {
            tmp = this.buffer;
            // Null means the stream has terminated, so the new buffer is discarded.
            if (tmp == null) {
                return;
            }

            this.buffer = (Collection) v;
        }
        // The old buffer is emitted even when empty, so each period yields one Collection while
        // the stream is active.
        this.fastPathEmitMax(tmp, false, this);
    }
}
