/*
 * Passes each item of an inner source to the EmissionListener and counts it. When the source
 * terminates, the count is reported to the SubscriptionArbiter through produced before the
 * listener is told, so the arbiter's remaining demand is correct.
 */
package unnamed;

import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionArbiter;

public final class ForwardingSubscriber extends SubscriptionArbiter implements FlowableSubscriber {

    public final EmissionListener parent;
    private static final long serialVersionUID = 897683679971470653L;
    public long received;

    public ForwardingSubscriber(EmissionListener a) {
        // false means that replacing the arbiter's subscription does not cancel the previous one.
        super(false);
        this.parent = a;
    }

    @Override // org.reactivestreams.Subscriber
    public final void onComplete() {
        // Items are reported in one batch at termination rather than per item; for example, three
        // received items call produced(3) and reset the counter to 0.
        long j2 = this.received;
        if (j2 != 0) {
            this.received = 0L;
            produced(j2);
        }
        this.parent.innerComplete();
    }

    @Override // org.reactivestreams.Subscriber
    public final void onError(Throwable th) {
        long j2 = this.received;
        if (j2 != 0) {
            this.received = 0L;
            produced(j2);
        }
        this.parent.innerError(th);
    }

    @Override // org.reactivestreams.Subscriber
    public final void onNext(Object obj) {
        // Only counts here; the arbiter is updated when the source completes or fails.
        this.received++;
        this.parent.innerNext(obj);
    }
}
