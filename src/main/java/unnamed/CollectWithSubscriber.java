/*
 * Folds every item of a Flowable into one container through a BiConsumer and emits that container
 * once, when upstream completes. DeferredScalarSubscriber holds the final value until downstream
 * has requested it, so upstream can be drained at full speed. The done flag lets only the first
 * terminal signal act; later items are ignored and later errors go to RxJavaPlugins.
 */
package unnamed;

import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.internal.subscribers.DeferredScalarSubscriber;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class CollectWithSubscriber extends DeferredScalarSubscriber {
    private static final long serialVersionUID = -4767392946044436228L;
    public Object collected;
    public final BiConsumer collector;
    public boolean done;

    public CollectWithSubscriber(Subscriber subscriber, Object obj, BiConsumer biConsumer) {
        super(subscriber);
        this.collected = obj;
        this.collector = biConsumer;
    }

    @Override // io.reactivex.rxjava3.internal.subscribers.DeferredScalarSubscriber, org.reactivestreams.Subscription
    public final void cancel() {
        super.cancel();
        this.upstream.cancel();
    }

    @Override // org.reactivestreams.Subscriber
    public final void onComplete() {
        if (this.done) {
            return;
        }
        this.done = true;
        // The container reference is cleared before complete, so this subscriber no longer holds
        // it once it has been handed downstream.
        Object obj = this.collected;
        this.collected = null;
        complete(obj);
    }

    @Override // org.reactivestreams.Subscriber
    public final void onError(Throwable th) {
        if (this.done) {
            RxJavaPlugins.onError(th);
            return;
        }
        this.done = true;
        this.collected = null;
        this.downstream.onError(th);
    }

    @Override // org.reactivestreams.Subscriber
    public final void onNext(Object t) {
        if (this.done) {
            return;
        }
        try {
            this.collector.accept(this.collected, t);
        } catch (Throwable th) {
            Exceptions.throwIfFatal(th);
            cancel();
            onError(th);
        }
    }

    @Override // io.reactivex.rxjava3.core.FlowableSubscriber, org.reactivestreams.Subscriber
    public final void onSubscribe(Subscription subscription) {
        if (SubscriptionHelper.validate(this.upstream, subscription)) {
            this.upstream = subscription;
            this.downstream.onSubscribe(this);
            // Unbounded demand is fine here because items are folded into the container, not
            // buffered one by one.
            subscription.request(Long.MAX_VALUE);
        }
    }
}
