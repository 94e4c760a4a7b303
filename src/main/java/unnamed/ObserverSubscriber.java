/*
 * Adapts a Flowable to the consumer held in upstream. Modes 0 and 1 treat it as a
 * CompletableObserver and drop every item, while other modes treat it as an Observer and forward
 * items. onSubscribe must come first: it stores the Subscription, hands this object to the
 * consumer as its Disposable and requests Long.MAX_VALUE items. dispose cancels the stored
 * subscription and swaps in the CANCELLED marker, which isDisposed checks; mode 1 also sets that
 * marker when the source terminates.
 */
package unnamed;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

import org.reactivestreams.Subscription;

public final class ObserverSubscriber implements FlowableSubscriber, Disposable {
    /**
     * Null until onSubscribe accepts a subscription; afterwards it holds either the live
     * subscription or SubscriptionHelper.CANCELLED.
     */
    public Subscription subscription;
    /**
     * 0 and 1 select CompletableObserver handling and any other value selects Observer handling.
     */
    public final int mode;
    /**
     * Despite its name, holds the consumer that this class forwards signals to.
     */
    public final Object upstream;

    public ObserverSubscriber(int mode, Object obj) {
        this.mode = mode;
        this.upstream = obj;
    }

    private final void consumeSignal(Object signal) {}

    private final void consumeValue(Object obj) {}

    @Override
    public final void dispose() {
        Subscription subscription;
        switch (this.mode) {
            case 0:
                subscription = this.subscription;
                break;
            case 1:
                subscription = this.subscription;
                break;
            default:
                subscription = this.subscription;
                break;
        }
        // Needs onSubscribe to have run first, because the field is null before then.
        subscription.cancel();
        // The marker is what isDisposed checks, so the object reads as disposed from here on.
        this.subscription = SubscriptionHelper.CANCELLED;
        return;
    }

    @Override
    public final boolean isDisposed() {
        Subscription subscription;
        switch (this.mode) {
            case 0:
                subscription = this.subscription;
                // Compared by identity with the shared marker; a live subscription always yields
                // false.
                return subscription == SubscriptionHelper.CANCELLED;
            case 1:
                subscription = this.subscription;
                return subscription == SubscriptionHelper.CANCELLED;
            default:
                subscription = this.subscription;
                return subscription == SubscriptionHelper.CANCELLED;
        }
    }

    @Override
    public final void onComplete() {
        switch (this.mode) {
            case 0:
                ((CompletableObserver) this.upstream).onComplete();
                break;
            case 1:
                // Mode 1 marks itself cancelled before notifying, so isDisposed is true during and
                // after onComplete; mode 0 keeps the old subscription and reports false.
                this.subscription = SubscriptionHelper.CANCELLED;
                ((CompletableObserver) this.upstream).onComplete();
                break;
            default:
                ((Observer) this.upstream).onComplete();
                break;
        }
    }

    @Override
    public final void onError(Throwable e) {
        switch (this.mode) {
            case 0:
                ((CompletableObserver) this.upstream).onError(e);
                break;
            case 1:
                // Same as in onComplete: mode 1 reads as disposed once the error arrives.
                this.subscription = SubscriptionHelper.CANCELLED;
                ((CompletableObserver) this.upstream).onError(e);
                break;
            default:
                ((Observer) this.upstream).onError(e);
                break;
        }
    }

    @Override
    public final void onNext(Object t) {
        switch (this.mode) {
            case 0:
                // A completable consumer has no item callback, so items in modes 0 and 1 are
                // discarded.
                break;
            case 1:
                break;
            default:
                ((Observer) this.upstream).onNext(t);
                break;
        }
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        int mode = this.mode;
        Object obj = this.upstream;
        switch (mode) {
            case 0:
                // validate returns false when a subscription is already stored, so a second
                // onSubscribe leaves the first one in place.
                if (SubscriptionHelper.validate(this.subscription, subscription)) {
                    // Stored before the consumer receives this object, so a dispose called from
                    // its onSubscribe has something to cancel.
                    this.subscription = subscription;
                    ((CompletableObserver) obj).onSubscribe(this);
                    // Requests without limit, so the source is never held back by backpressure.
                    subscription.request(Long.MAX_VALUE);
                    break;
                }
                break;
            case 1:
                if (SubscriptionHelper.validate(this.subscription, subscription)) {
                    this.subscription = subscription;
                    ((CompletableObserver) obj).onSubscribe(this);
                    subscription.request(Long.MAX_VALUE);
                    break;
                }
                break;
            default:
                if (SubscriptionHelper.validate(this.subscription, subscription)) {
                    this.subscription = subscription;
                    ((Observer) obj).onSubscribe(this);
                    subscription.request(Long.MAX_VALUE);
                    break;
                }
                break;
        }
    }
}
