/*
 * Collects every item of a Flowable into a single container through a BiConsumer and emits that
 * container once when the source completes, acting as a one-value subscription toward downstream.
 * The done flag stops any item or terminal signal that arrives after termination from reaching the
 * container or downstream.
 */
package unnamed;

import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.internal.subscriptions.DeferredScalarSubscription;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class CollectSubscriber extends DeferredScalarSubscription implements FlowableSubscriber {
    private static final long serialVersionUID = -3589550218733891694L;
    /**
     * Set by the first terminal event, including a failure inside the collector.
     */
    public boolean done;
    public final BiConsumer collector;
    public final Object collection;
    public Subscription upstream;

    public CollectSubscriber(Subscriber subscriber, Object collection, BiConsumer biConsumer) {
        super(subscriber);
        this.collector = biConsumer;
        this.collection = collection;
    }

    @Override
    public final void cancel() {
        super.cancel();
        // Cancels both the downstream-facing subscription and the source.
        this.upstream.cancel();
    }

    @Override
    public final void onComplete() {
        if (!this.done) {
            this.done = true;
            complete(this.collection);
        }
    }

    @Override
    public final void onError(Throwable error) {
        if (this.done) {
            // A second error cannot go downstream, so it goes to the global RxJava error handler.
            RxJavaPlugins.onError(error);
            return;
        }
        this.done = true;
        this.downstream.onError(error);
    }

    @Override
    public final void onNext(Object item) {
        if (!this.done) {
            try {
                this.collector.accept(this.collection, item);
            } catch (Throwable error) {
                // Fatal errors are rethrown; any other collector failure cancels the source before
                // the error is reported, so no further items arrive.
                Exceptions.throwIfFatal(error);
                this.upstream.cancel();
                onError(error);
            }
        }
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        if (SubscriptionHelper.validate(this.upstream, subscription)) {
            this.upstream = subscription;
            this.downstream.onSubscribe(this);
            // Requests everything at once, because the only output is the finished container.
            subscription.request(Long.MAX_VALUE);
        }
    }
}
