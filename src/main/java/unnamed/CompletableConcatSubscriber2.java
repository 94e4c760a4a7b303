/*
 * Runs a Completable first and then switches to a Publisher, presenting both to one downstream
 * Subscriber. The same onComplete serves both sources: the first call, with next still set, clears
 * next and subscribes this object to the Publisher; the second call, with next null, completes
 * downstream. Downstream gets this object as its Subscription as soon as the Completable
 * subscribes, so requests made before the Publisher exists are held in requested and replayed when
 * its Subscription arrives.
 */
package unnamed;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class CompletableConcatSubscriber2 extends AtomicReference implements FlowableSubscriber, CompletableObserver, Subscription {
    private static final long serialVersionUID = -8948264376121066672L;
    public final Subscriber downstream;
    public Disposable disposable;
    public Publisher next;
    public final AtomicLong requested;

    public CompletableConcatSubscriber2(Publisher publisher, Subscriber subscriber) {
        this.downstream = subscriber;
        this.next = publisher;
        this.requested = new AtomicLong();
    }

    @Override
    public final void cancel() {
        // Cancellation must stop whichever stage is live, so it disposes the Completable and
        // cancels the Publisher subscription held in this AtomicReference.
        this.disposable.dispose();
        SubscriptionHelper.cancel(this);
    }

    @Override
    public final void onComplete() {
        Publisher publisher = this.next;
        if (publisher == null) {
            this.downstream.onComplete();
            return;
        }
        // next is cleared before subscribing, so the Publisher's own completion is taken as the
        // end of the whole sequence.
        this.next = null;
        publisher.subscribe(this);
    }

    @Override
    public final void onError(Throwable throwable) {
        this.downstream.onError(throwable);
    }

    @Override
    public final void onNext(Object object) {
        this.downstream.onNext(object);
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        if (DisposableHelper.validate(this.disposable, disposable)) {
            this.disposable = disposable;
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        // deferredSetOnce stores the Subscription and requests whatever amount has piled up in
        // requested.
        SubscriptionHelper.deferredSetOnce(this, this.requested, subscription);
    }

    @Override
    public final void request(long l) {
        SubscriptionHelper.deferredRequest(this, this.requested, l);
    }
}
