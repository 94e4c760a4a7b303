/*
 * Keeps only the last item of an upstream Flowable and emits it on completion through
 * DeferredScalarSubscription, which hands it over once downstream has requested. An upstream that
 * ends empty completes downstream without an item.
 */
package unnamed;

import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.internal.subscriptions.DeferredScalarSubscription;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class SingleValueSubscriber extends DeferredScalarSubscription implements FlowableSubscriber {
    private static final long serialVersionUID = -5467847744262967226L;
    public Subscription upstream;

    @Override
    public final void cancel() {
        super.cancel();
        // super.cancel stops the downstream side, and the upstream is cancelled so it stops
        // producing.
        this.upstream.cancel();
    }

    @Override
    public final void onComplete() {
        Object object = this.value;
        if (object != null) {
            this.complete(object);
            return;
        }
        this.downstream.onComplete();
    }

    @Override
    public final void onError(Throwable throwable) {
        // Clearing the value drops any held item before the error is forwarded.
        this.value = null;
        this.downstream.onError(throwable);
    }

    @Override
    public final void onNext(Object object) {
        // Each item overwrites the previous one, so items 1, 2, 3 leave 3.
        this.value = object;
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        if (SubscriptionHelper.validate(this.upstream, subscription)) {
            this.upstream = subscription;
            this.downstream.onSubscribe(this);
            // Everything is requested at once because only the last item is kept.
            subscription.request(Long.MAX_VALUE);
        }
    }

    public SingleValueSubscriber(Subscriber subscriber) {
        super(subscriber);
    }
}
