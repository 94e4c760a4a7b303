/*
 * Keeps only the last count items of a finite upstream, in the ArrayDeque it extends. It replays
 * them downstream after completion, respecting downstream requests. onNext fills the deque,
 * onComplete marks done and starts draining, and request adds demand and drains. The wip counter
 * makes sure only one thread runs the drain loop at a time.
 */
package unnamed;

import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.internal.util.BackpressureHelper;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class TakeLastSubscriber extends ArrayDeque<Object> implements FlowableSubscriber, Subscription {
    private static final long serialVersionUID = 7240042530241604978L;
    public final Subscriber downstream;
    public final int count;
    public Subscription upstream;
    public volatile boolean done;
    public volatile boolean cancelled;
    public final AtomicLong requested = new AtomicLong();
    public final AtomicInteger wip = new AtomicInteger();

    public TakeLastSubscriber(Subscriber subscriber, int i) {
        this.downstream = subscriber;
        this.count = i;
    }

    /**
     * Drain loop. The first caller to raise wip from 0 runs it, and other callers only bump wip so
     * that the running loop makes another pass. Items are emitted only once done is set, and at
     * most the requested number per pass.
     */
    public final void a() {
        if (this.wip.getAndIncrement() == 0) {
            Subscriber subscriber = this.downstream;
            long j = this.requested.get();
            while (!this.cancelled) {
                if (this.done) {
                    long j2 = 0;
                    while (j2 != j) {
                        if (this.cancelled) {
                            return;
                        }
                        Object poll = poll();
                        // The deque ran dry before demand did, so everything has been emitted.
                        if (poll == null) {
                            subscriber.onComplete();
                            return;
                        } else {
                            subscriber.onNext(poll);
                            j2++;
                        }
                    }
                    // Demand ran out. If nothing is left, completion can still be signalled
                    // without waiting for another request.
                    if (isEmpty()) {
                        subscriber.onComplete();
                        return;
                    }
                    if (j2 != 0) {
                        // Subtracts what was emitted from the outstanding demand, and uses the
                        // result as the limit for the next pass.
                        j = BackpressureHelper.produced(this.requested, j2);
                    }
                }
                // Leaves only when no other call arrived during this pass. Otherwise it loops to
                // handle that call.
                if (this.wip.decrementAndGet() == 0) {
                    return;
                }
            }
        }
    }

    @Override // org.reactivestreams.Subscription
    public final void cancel() {
        this.cancelled = true;
        this.upstream.cancel();
    }

    @Override // org.reactivestreams.Subscriber
    public final void onComplete() {
        this.done = true;
        a();
    }

    @Override // org.reactivestreams.Subscriber
    public final void onError(Throwable th) {
        // Errors go straight downstream, without waiting for requests and without emitting the
        // buffered items.
        this.downstream.onError(th);
    }

    @Override // org.reactivestreams.Subscriber
    public final void onNext(Object obj) {
        // When the deque is full, the oldest item is dropped first. For example, with count 2, the
        // items 1, 2, 3 leave 2 and 3.
        if (this.count == size()) {
            poll();
        }
        offer(obj);
    }

    @Override // org.reactivestreams.Subscriber
    public final void onSubscribe(Subscription subscription) {
        if (SubscriptionHelper.validate(this.upstream, subscription)) {
            this.upstream = subscription;
            this.downstream.onSubscribe(this);
            // The whole upstream is requested because only the tail matters, and the tail is held
            // locally until downstream asks for it.
            subscription.request(Long.MAX_VALUE);
        }
    }

    @Override // org.reactivestreams.Subscription
    public final void request(long j) {
        // Invalid amounts are rejected by validate, and valid ones are added to requested with a
        // saturating add.
        if (SubscriptionHelper.validate(j)) {
            BackpressureHelper.add(this.requested, j);
            a();
        }
    }
}
