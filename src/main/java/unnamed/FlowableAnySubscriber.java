/*
 * Emits a single Boolean downstream that says whether any upstream item passes the predicate. The
 * first match cancels upstream and completes with true, and completion without a match gives
 * false. The done flag makes the terminal paths act at most once, and a late error goes to
 * RxJavaPlugins.
 */
package unnamed;

import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.internal.subscriptions.DeferredScalarSubscription;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class FlowableAnySubscriber extends DeferredScalarSubscription implements FlowableSubscriber  {
    private static final long serialVersionUID = -2311252482644620661L;
    public boolean done;
    public final Predicate predicate;
    public Subscription upstream;

    public FlowableAnySubscriber(Subscriber downstream, Predicate predicate) {
        super(downstream);
        this.predicate = predicate;
    }

    @Override
    public void cancel() {
        // Cancels both the pending scalar result and the upstream subscription.
        super.cancel();
        this.upstream.cancel();
    }

    @Override
    public void onComplete() {
        if (!done) {
            done = true;
            complete(Boolean.FALSE);
        }
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }
        done = true;
        downstream.onError(t);
    }

    @Override
    public void onNext(Object t) {
        if (done) {
            return;
        }
        boolean matches;
        try {
            matches = predicate.test(t);
        } catch (Throwable e) {
            // Fatal errors are rethrown; any other predicate failure cancels upstream and becomes
            // the terminal error.
            Exceptions.throwIfFatal(e);
            upstream.cancel();
            onError(e);
            return;
        }
        if (matches) {
            done = true;
            upstream.cancel();
            complete(Boolean.TRUE);
        }
    }

    @Override
    public void onSubscribe(Subscription s) {
        if (SubscriptionHelper.validate(this.upstream, s)) {
            this.upstream = s;
            downstream.onSubscribe(this);
            // Requests without bound because every item must be tested; downstream demand only
            // governs the single Boolean result.
            s.request(Long.MAX_VALUE);
        }
    }
}
