/*
 * Relays items and errors from an upstream Publisher to downstream, then, when that Publisher
 * completes, subscribes to a CompletableSource and completes downstream only after it completes.
 * The done flag tells the first onComplete, from the Publisher, apart from the second, from the
 * CompletableSource. The object is itself the AtomicReference that holds the CompletableSource's
 * Disposable, so cancel() can stop whichever stage is running.
 */
package unnamed;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class CompletableAndThenPublisherSubscriber extends AtomicReference implements FlowableSubscriber, CompletableObserver, Subscription {
    private static final long serialVersionUID = -7346385463600070225L;
    public final Subscriber downstream;
    public boolean done;
    /**
     * Held only until the Publisher completes, then cleared.
     */
    public CompletableSource next;
    public Subscription upstream;

    public CompletableAndThenPublisherSubscriber(Subscriber subscriber, CompletableSource completableSource) {
        this.downstream = subscriber;
        this.next = completableSource;
    }

    @Override
    public final void cancel() {
        this.upstream.cancel();
        DisposableHelper.dispose(this);
    }

    @Override
    public final void onComplete() {
        // A second onComplete can only come from the CompletableSource, so the whole sequence is
        // finished.
        if (this.done) {
            this.downstream.onComplete();
            return;
        }
        this.done = true;
        // The finished Publisher is replaced by CANCELLED, so a later cancel() or request() does
        // not touch it.
        this.upstream = SubscriptionHelper.CANCELLED;
        CompletableSource completableSource = this.next;
        // Cleared before subscribing, so this object keeps no reference to the source once it
        // runs.
        this.next = null;
        completableSource.subscribe(this);
    }

    @Override
    public final void onError(Throwable error) {
        // Errors from either stage go straight downstream.
        this.downstream.onError(error);
    }

    @Override
    public final void onNext(Object item) {
        this.downstream.onNext(item);
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // Stores the CompletableSource's Disposable in this reference; setOnce accepts only the
        // first one.
        DisposableHelper.setOnce(this, disposable);
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        if (SubscriptionHelper.validate(this.upstream, subscription)) {
            this.upstream = subscription;
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public final void request(long n) {
        // After the switch upstream is CANCELLED, so requests made while the CompletableSource
        // runs have no effect.
        this.upstream.request(n);
    }
}
