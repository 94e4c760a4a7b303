/*
 * Folds every upstream item into one accumulator with the reducer and emits only the final value
 * on completion. For example, seed 0 with a sum reducer over 1, 2, 3 yields 6. done guards against
 * signals after a terminal event, and DeferredScalarSubscriber delivers the result to downstream.
 */
package unnamed;

import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.internal.subscribers.DeferredScalarSubscriber;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.Objects;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class ReduceSubscriber extends DeferredScalarSubscriber {
    private static final long serialVersionUID = 8200530050639449080L;
    public Object accumulator;
    public boolean done;
    public final BiFunction reducer;

    public ReduceSubscriber(Subscriber subscriber, Object obj, BiFunction biFunction) {
        super(subscriber);
        this.accumulator = obj;
        this.reducer = biFunction;
    }

    @Override
    public final void cancel() {
        super.cancel();
        // Cancels upstream as well as the deferred result, so the source stops producing.
        this.upstream.cancel();
    }

    @Override // org.reactivestreams.Subscriber
    public final void onComplete() {
        if (!this.done) {
            this.done = true;
            Object obj = this.accumulator;
            // The reference is dropped before completing, so the reduced value is not retained by
            // this subscriber afterwards.
            this.accumulator = null;
            complete(obj);
        }
    }

    @Override // org.reactivestreams.Subscriber
    public final void onError(Throwable th) {
        if (this.done) {
            // A second terminal signal cannot go downstream, so it is passed to the global error
            // handler instead.
            RxJavaPlugins.onError(th);
            return;
        }
        this.done = true;
        this.accumulator = null;
        this.downstream.onError(th);
    }

    @Override // org.reactivestreams.Subscriber
    public final void onNext(Object obj) {
        if (!this.done) {
            try {
                // A null from the reducer is turned into a NullPointerException and handled like
                // any other reducer failure.
                Object requireNonNull = Objects.requireNonNull(this.reducer.apply(this.accumulator, obj), "The reducer returned a null value");
                this.accumulator = requireNonNull;
            } catch (Throwable th) {
                Exceptions.throwIfFatal(th);
                // On failure, upstream is cancelled first, then the error is reported. Because
                // onError sets done, any later items are ignored.
                cancel();
                onError(th);
            }
        }
    }

    @Override // io.reactivex.rxjava3.internal.subscribers.DeferredScalarSubscriber, org.reactivestreams.Subscriber
    public final void onSubscribe(Subscription subscription) {
        if (SubscriptionHelper.validate(this.upstream, subscription)) {
            this.upstream = subscription;
            this.downstream.onSubscribe(this);
            // Requests everything at once, since only the final accumulated value matters and
            // backpressure is applied to that single result.
            subscription.request(Long.MAX_VALUE);
        }
    }
}
