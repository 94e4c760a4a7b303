/*
 * Throttles a Flowable to at most one item per period. The first item is emitted at once and
 * starts a timer; items arriving before the timer fires overwrite a single latest slot, and each
 * tick emits whatever is in the slot and restarts the timer. Upstream signals, downstream requests
 * and the timer thread all feed into drain, which the AtomicInteger value serializes as a
 * missed-work counter. Replaced or dropped items go to the optional onDiscard consumer, and an
 * emission without downstream demand ends the stream with MissingBackpressureException.
 */
package unnamed;

import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.exceptions.MissingBackpressureException;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.internal.util.BackpressureHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class TimedSampleSubscriber<T> extends AtomicInteger implements FlowableSubscriber<T>, Subscription, Runnable {
    private static final long serialVersionUID = -8296689127439125014L;
    public final boolean delayError;
    /**
     * Written before done is set; because done is volatile, a drain that reads done as true also
     * sees this error.
     */
    public Throwable error;
    public volatile boolean cancelled;
    public final Subscriber downstream;
    public volatile boolean done;
    /**
     * Count of items sent downstream, compared with requested to detect missing demand; only drain
     * touches it.
     */
    public long emitted;
    public final AtomicReference latest;
    public final AtomicLong requested;
    public final Consumer onDiscard;
    public final long period;
    public Subscription upstream;
    /**
     * True while a timer is running after an emission; only drain reads or writes it, so it needs
     * no volatile.
     */
    public boolean waiting;
    public final Scheduler.Worker worker;
    /**
     * Set on the worker thread by run and cleared by drain, hence volatile.
     */
    public volatile boolean timerFired;
    public final TimeUnit unit;

    public TimedSampleSubscriber(Subscriber subscriber, long j, TimeUnit timeUnit, Scheduler.Worker worker, boolean z, Consumer consumer) {
        this.downstream = subscriber;
        this.period = j;
        this.unit = timeUnit;
        this.worker = worker;
        this.delayError = z;
        this.latest = new AtomicReference();
        this.requested = new AtomicLong();
        this.onDiscard = consumer;
    }

    public final void drain() {
        Object andSet;
        if (getAndIncrement() == 0) {
            AtomicReference atomicReference = this.latest;
            AtomicLong atomicLong = this.requested;
            Subscriber subscriber = this.downstream;
            int i = 1;
            while (!this.cancelled) {
                boolean z = this.done;
                Throwable th = this.error;
                // An error ends the stream at once, whatever delayError says: the pending item is
                // discarded, and a failing discard is merged with the original error into a
                // CompositeException.
                if (z && th != null) {
                    if (this.onDiscard != null) {
                        andSet = atomicReference.getAndSet(null);
                        if (andSet != null) {
                            try {
                                this.onDiscard.accept(andSet);
                            } catch (Throwable th2) {
                                Exceptions.throwIfFatal(th2);
                                th = new CompositeException(th, th2);
                            }
                        }
                    } else {
                        atomicReference.lazySet(null);
                    }
                    subscriber.onError(th);
                    this.worker.dispose();
                    return;
                }
                boolean z2 = atomicReference.get() == null;
                // On completion, a pending item is emitted before onComplete only when delayError
                // is true and demand remains; with delayError false it is discarded instead.
                if (z) {
                    if (!z2) {
                        andSet = atomicReference.getAndSet(null);
                        if (this.delayError) {
                            long j = this.emitted;
                            if (j != atomicLong.get()) {
                                this.emitted = j + 1;
                                subscriber.onNext(andSet);
                                subscriber.onComplete();
                            } else {
                                reportMissingBackpressure(andSet);
                            }
                        } else {
                            if (this.onDiscard != null) {
                                try {
                                    this.onDiscard.accept(andSet);
                                } catch (Throwable th3) {
                                    Exceptions.throwIfFatal(th3);
                                    subscriber.onError(th3);
                                    this.worker.dispose();
                                    return;
                                }
                            }
                            subscriber.onComplete();
                        }
                    } else {
                        subscriber.onComplete();
                    }
                    this.worker.dispose();
                    return;
                }
                // Example with a 100 ms period: A at 0 is sent and the timer starts; B at 30 and C
                // at 60 overwrite the slot, and B is discarded; the tick at 100 sends C and
                // restarts the timer; the tick at 200 finds the slot empty and clears waiting, so
                // D at 250 is sent at once.
                if (z2) {
                    if (this.timerFired) {
                        this.waiting = false;
                        this.timerFired = false;
                    }
                } else if (!this.waiting || this.timerFired) {
                    Object andSet2 = atomicReference.getAndSet(null);
                    long j2 = this.emitted;
                    if (j2 != atomicLong.get()) {
                        subscriber.onNext(andSet2);
                        this.emitted = j2 + 1;
                        this.timerFired = false;
                        this.waiting = true;
                        this.worker.schedule(this, this.period, this.unit);
                        // The continue skips the missed-counter decrement, so state is read again
                        // after the emission, for example a completion that arrived in the
                        // meantime.
                        continue;
                    } else {
                        // Demand is used up: upstream is stopped, and the held item is discarded
                        // inside reportMissingBackpressure.
                        this.upstream.cancel();
                        reportMissingBackpressure(andSet2);
                        this.worker.dispose();
                        return;
                    }
                }
                i = addAndGet(-i);
                if (i == 0) {
                    return;
                }
            }
            // Reached only after cancellation, when the loop exits without terminating downstream,
            // so the pending item is released here.
            Consumer consumer = this.onDiscard;
            AtomicReference atomicReference2 = this.latest;
            if (consumer != null) {
                andSet = atomicReference2.getAndSet(null);
                if (andSet != null) {
                    try {
                        consumer.accept(andSet);
                        return;
                    } catch (Throwable th4) {
                        Exceptions.throwIfFatal(th4);
                        RxJavaPlugins.onError(th4);
                        return;
                    }
                }
                return;
            }
            atomicReference2.lazySet(null);
        }
    }

    public final void reportMissingBackpressure(Object t) {
        // The item that could not be delivered goes to onDiscard; a failure there is merged with
        // the backpressure error into a CompositeException.
        RuntimeException createDefault = MissingBackpressureException.createDefault();
        Consumer consumer = this.onDiscard;
        if (consumer != null) {
            try {
                consumer.accept(t);
            } catch (Throwable th) {
                Exceptions.throwIfFatal(th);
                createDefault = new CompositeException(createDefault, th);
            }
        }
        this.downstream.onError(createDefault);
    }

    @Override // org.reactivestreams.Subscription
    public final void cancel() {
        this.cancelled = true;
        this.upstream.cancel();
        this.worker.dispose();
        // The slot is cleared here only if no drain is running; a running drain sees cancelled and
        // clears it on its way out, so the two never clear it concurrently.
        if (getAndIncrement() == 0) {
            Consumer consumer = this.onDiscard;
            AtomicReference atomicReference = this.latest;
            if (consumer == null) {
                atomicReference.lazySet(null);
            } else {
                Object andSet = atomicReference.getAndSet(null);
                if (andSet != null) {
                    try {
                        consumer.accept(andSet);
                    } catch (Throwable th) {
                        Exceptions.throwIfFatal(th);
                        RxJavaPlugins.onError(th);
                    }
                }
            }
        }
    }

    @Override // org.reactivestreams.Subscriber
    public final void onComplete() {
        this.done = true;
        drain();
    }

    @Override // org.reactivestreams.Subscriber
    public final void onError(Throwable th) {
        this.error = th;
        this.done = true;
        drain();
    }

    @Override // org.reactivestreams.Subscriber
    public final void onNext(T t) {
        T t2 = (T) this.latest.getAndSet(t);
        Consumer consumer = this.onDiscard;
        // The displaced older item goes to onDiscard; if that throws, upstream is cancelled and
        // the failure becomes the stream error, which the drain call below delivers.
        if (consumer != null && t2 != null) {
            try {
                consumer.accept(t2);
            } catch (Throwable th) {
                Exceptions.throwIfFatal(th);
                this.upstream.cancel();
                this.error = th;
                this.done = true;
            }
        }
        drain();
    }

    @Override // io.reactivex.rxjava3.core.FlowableSubscriber, org.reactivestreams.Subscriber
    public final void onSubscribe(Subscription subscription) {
        if (SubscriptionHelper.validate(this.upstream, subscription)) {
            this.upstream = subscription;
            this.downstream.onSubscribe(this);
            // Upstream runs unbounded because only the latest item is ever kept; downstream demand
            // is tracked separately in requested.
            subscription.request(Long.MAX_VALUE);
        }
    }

    @Override // org.reactivestreams.Subscription
    public final void request(long j) {
        // Non-positive amounts are rejected by validate, and add caps the total at Long.MAX_VALUE.
        if (SubscriptionHelper.validate(j)) {
            BackpressureHelper.add(this.requested, j);
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Runs on the worker after each period; the flag lets drain tell a tick apart from a fresh
        // item.
        this.timerFired = true;
        drain();
    }
}
