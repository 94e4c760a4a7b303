/*
 * Per-subscriber subscription handed to a downstream Subscriber of a ReplayProcessor. request adds
 * valid demand to requested and then passes this subscription to processor.b.e. cancel sets the
 * cancelled flag and passes this subscription to processor.e. The processor is reached only when
 * the flag was still false.
 */
package unnamed;

import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.internal.util.BackpressureHelper;
import io.reactivex.rxjava3.processors.ReplayProcessor;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class ReplayProcessorSubscription extends AtomicInteger implements Subscription {
    private static final long serialVersionUID = 466549804534799122L;

    public Serializable currentValue;
    /**
     * volatile, so a cancel made on one thread is seen by other threads that read the flag.
     */
    public volatile boolean cancelled;
    public long emitted;

    public final Subscriber downstream;
    public final ReplayProcessor processor;

    /**
     * Outstanding demand. BackpressureHelper.add caps the sum at Long.MAX_VALUE, so adding 5 to
     * Long.MAX_VALUE - 2 stays at Long.MAX_VALUE.
     */
    public final AtomicLong requested;


    public ReplayProcessorSubscription(Subscriber subscriber, ReplayProcessor replayProcessor) {
        this.downstream = subscriber;
        this.processor = replayProcessor;
        this.requested = new AtomicLong();
    }

    @Override // org.reactivestreams.Subscription
    public final void cancel() {
        if (!this.cancelled) {
            this.cancelled = true;
            this.processor.e(this);
        }
    }

    @Override // org.reactivestreams.Subscription
    public final void request(long j) {
        // validate accepts only positive counts; a request of zero or less adds no demand and does
        // not reach the processor.
        if (SubscriptionHelper.validate(j)) {
            BackpressureHelper.add(this.requested, j);
            this.processor.b.e(this);
        }
    }
}
