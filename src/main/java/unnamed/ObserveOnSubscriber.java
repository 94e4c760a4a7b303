/*
 * Base for a subscriber that moves items from upstream onto a scheduler worker. onNext stores
 * items in a bounded SPSC queue. Every signal, including downstream requests, increments the
 * inherited work counter and schedules this Runnable only when the counter was zero, so at most
 * one drain is scheduled at a time. The drain itself is run(), which a subclass supplies. error is
 * written before the volatile done flag, so a reader that sees done also sees the error.
 */
package unnamed;

import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.exceptions.QueueOverflowException;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.internal.util.BackpressureHelper;
import io.reactivex.rxjava3.operators.SpscArrayQueue;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.reactivestreams.Subscription;

public abstract class ObserveOnSubscriber extends AtomicInteger implements FlowableSubscriber, Subscription, Runnable {

    private static final long serialVersionUID = 9222303586456402150L;

    public final Scheduler.Worker worker;

    public final SpscArrayQueue queue;

    public final int prefetch;

    // Replenish threshold: three quarters of the prefetch amount.
    public final int limit;

    /**
     * Outstanding downstream demand. BackpressureHelper.add caps it at Long.MAX_VALUE instead of
     * letting it overflow.
     */
    public final AtomicLong requested = new AtomicLong();

    public Subscription upstream;

    public Throwable error;

    public volatile boolean cancelled;

    public volatile boolean done;

    public int sourceMode;

    public ObserveOnSubscriber(int prefetch, SpscArrayQueue queue, Scheduler.Worker worker) {
        this.prefetch = prefetch;
        this.queue = queue;
        this.limit = prefetch - (prefetch >> 2);
        this.worker = worker;
    }

    @Override
    public final void cancel() {
        // Only the first cancel cancels upstream and disposes the worker. The queue is cleared
        // here only when no drain is in progress; otherwise the increment records missed work for
        // the drain that is running.
        if (!cancelled) {
            cancelled = true;
            upstream.cancel();
            worker.dispose();

            if (getAndIncrement() == 0) {
                queue.clear();
            }
        }
    }

    @Override
    public final void onComplete() {
        // A second onComplete, or one that arrives after onError, is ignored.
        if (!done) {
            done = true;
            if (getAndIncrement() == 0) {
                worker.schedule(this);
            }
        }
    }

    @Override
    public final void onError(Throwable t) {
        // An error after termination can no longer go downstream, so it is sent to the global
        // handler.
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }
        error = t;
        done = true;
        if (getAndIncrement() == 0) {
            worker.schedule(this);
        }
    }

    @Override
    public final void onNext(Object t) {
        if (done) {
            return;
        }
        // A full queue means upstream ignored the requested amount. Upstream is cancelled before
        // the overflow error so that no more items arrive.
        if (!queue.offer(t)) {
            upstream.cancel();

            onError(new QueueOverflowException());
            return;
        }
        if (getAndIncrement() == 0) {
            worker.schedule(this);
        }
    }

    @Override
    public final void request(long n) {
        // validate rejects a non-positive n and reports it, leaving demand unchanged.
        if (SubscriptionHelper.validate(n)) {
            BackpressureHelper.add(requested, n);
            if (getAndIncrement() == 0) {
                worker.schedule(this);
            }
        }
    }
}
