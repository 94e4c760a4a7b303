/*
 * Flowable subscriber that implements three operators, chosen by mode. Mode 0 emits true only if
 * every item passes the predicate. Mode 1 emits true as soon as any item passes. Every other mode,
 * set to 2 by the MaybeObserver constructor, emits the source's single item, completes empty on no
 * items, and fails on a second item. It requests unbounded items. It marks itself finished by
 * setting upstream to the CANCELLED sentinel, which isDisposed checks, and uses done to ignore
 * events after termination.
 */
package unnamed;

import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.reactivestreams.Subscription;

public final class MultiModeObserver implements FlowableSubscriber, Disposable {
    /**
     * Decides both the operator and which observer type downstream is cast to.
     */
    public final int mode;
    /**
     * A SingleObserver in modes 0 and 1, a MaybeObserver in every other mode.
     */
    public final Object downstream;
    /**
     * Holds the Predicate in modes 0 and 1. In other modes it holds the single item received so
     * far, with null meaning none yet.
     */
    public Object value;

    public Subscription upstream;

    public boolean done;

    /**
     * The mode should be 0 or 1: any other value makes later code cast this SingleObserver to
     * MaybeObserver.
     */
    public MultiModeObserver(SingleObserver downstream, Predicate predicate, int mode) {
        this.mode = mode;
        this.downstream = downstream;
        this.value = predicate;
    }

    /**
     * value starts null, meaning no item has been seen.
     */
    public MultiModeObserver(MaybeObserver downstream) {
        this.mode = 2;
        this.downstream = downstream;
    }

    @Override
    public final void dispose() {
        // Every branch is the same: cancel upstream and leave the sentinel so isDisposed reports
        // true.
        switch (mode) {
            case 0:
                upstream.cancel();
                upstream = SubscriptionHelper.CANCELLED;
                break;
            case 1:
                upstream.cancel();
                upstream = SubscriptionHelper.CANCELLED;
                break;
            default:
                upstream.cancel();
                upstream = SubscriptionHelper.CANCELLED;
        }
    }

    @Override
    public final boolean isDisposed() {
        // Returns true after dispose and after any terminal event, since both set the sentinel.
        switch (mode) {
            case 0:
                return upstream == SubscriptionHelper.CANCELLED;
            case 1:
                return upstream == SubscriptionHelper.CANCELLED;
            default:
                return upstream == SubscriptionHelper.CANCELLED;
        }
    }

    @Override
    public final void onSubscribe(Subscription s) {
        switch (mode) {
            case 0:
                // upstream is stored before downstream.onSubscribe, so a dispose from inside that
                // call can already cancel it. Requesting Long.MAX_VALUE lets items flow unbounded,
                // because only the outcome is emitted.
                if (SubscriptionHelper.validate(upstream, s)) {
                    upstream = s;

                    ((SingleObserver) downstream).onSubscribe(this);

                    s.request(Long.MAX_VALUE);
                }
                break;
            case 1:
                if (SubscriptionHelper.validate(upstream, s)) {
                    upstream = s;

                    ((SingleObserver) downstream).onSubscribe(this);

                    s.request(Long.MAX_VALUE);
                }
                break;
            default:
                if (SubscriptionHelper.validate(upstream, s)) {
                    upstream = s;

                    ((MaybeObserver) downstream).onSubscribe(this);

                    s.request(Long.MAX_VALUE);
                }
        }
    }

    @Override
    public final void onNext(Object t) {
        int mode = this.mode;
        Object downstream = this.downstream;
        switch (mode) {
            case 0: {
                // Example with the predicate "is even" and items 2, 4, 5: 2 and 4 pass, then 5
                // fails and false is emitted with upstream cancelled.
                if (!done) {
                    boolean b;
                    try {
                        b = ((Predicate) value).test(t);
                    } catch (Throwable ex) {
                        Exceptions.throwIfFatal(ex);
                        upstream.cancel();
                        upstream = SubscriptionHelper.CANCELLED;
                        onError(ex);
                        return;
                    }
                    if (b) {
                        return;
                    }
                    done = true;
                    upstream.cancel();
                    upstream = SubscriptionHelper.CANCELLED;
                    ((SingleObserver) downstream).onSuccess(Boolean.FALSE);
                }
                break;
            }
            case 1: {
                // Example with the predicate "is even" and items 1, 3, 4: 1 and 3 are skipped,
                // then 4 matches and true is emitted with upstream cancelled.
                if (!done) {
                    boolean b;
                    try {
                        b = ((Predicate) value).test(t);
                    } catch (Throwable ex) {
                        Exceptions.throwIfFatal(ex);
                        upstream.cancel();
                        upstream = SubscriptionHelper.CANCELLED;
                        onError(ex);
                        return;
                    }
                    if (!b) {
                        return;
                    }
                    done = true;
                    upstream.cancel();
                    upstream = SubscriptionHelper.CANCELLED;
                    ((SingleObserver) downstream).onSuccess(Boolean.TRUE);
                }
                break;
            }
            default: {
                if (!done) {
                    // A second item means the source is not single. For items a, b: a is stored,
                    // then b cancels upstream and emits IllegalArgumentException.
                    if (value != null) {
                        done = true;
                        upstream.cancel();
                        upstream = SubscriptionHelper.CANCELLED;
                        ((MaybeObserver) downstream).onError(new IllegalArgumentException("Sequence contains more than one element!"));
                        return;
                    }
                    value = t;
                }
            }
        }
    }

    @Override
    public final void onError(Throwable t) {
        int mode = this.mode;
        Object downstream = this.downstream;
        switch (mode) {
            case 0:
                // Errors after termination go to the global RxJava handler rather than being
                // dropped silently.
                if (done) {
                    RxJavaPlugins.onError(t);
                    return;
                }

                done = true;
                // Upstream has already terminated, so it is only marked, not cancelled.
                upstream = SubscriptionHelper.CANCELLED;
                ((SingleObserver) downstream).onError(t);
                break;
            case 1:
                if (done) {
                    RxJavaPlugins.onError(t);
                    return;
                }

                done = true;
                upstream = SubscriptionHelper.CANCELLED;
                ((SingleObserver) downstream).onError(t);
                break;
            default:
                if (done) {
                    RxJavaPlugins.onError(t);
                    return;
                }

                done = true;
                upstream = SubscriptionHelper.CANCELLED;
                ((MaybeObserver) downstream).onError(t);

        }
    }

    @Override
    public final void onComplete() {
        int mode = this.mode;
        Object downstream = this.downstream;
        switch (mode) {
            // Completing with no failed item means all items passed, including an empty source,
            // which yields true.
            case 0:
                if (done) {
                    return;
                }
                done = true;
                upstream = SubscriptionHelper.CANCELLED;
                ((SingleObserver) downstream).onSuccess(Boolean.TRUE);
                break;
            case 1:
                // Completing without a match yields false, which is also the result for an empty
                // source.
                if (done) {
                    return;
                }
                done = true;
                upstream = SubscriptionHelper.CANCELLED;
                ((SingleObserver) downstream).onSuccess(Boolean.FALSE);
                break;
            default: {
                if (done) {
                    return;
                }
                done = true;
                upstream = SubscriptionHelper.CANCELLED;
                // value is cleared before emitting. No item completes the Maybe, and one item
                // succeeds with it.
                Object v = value;
                value = null;
                MaybeObserver observer = (MaybeObserver) downstream;
                if (v == null) {
                    observer.onComplete();
                } else {
                    observer.onSuccess(v);
                }
            }
        }
    }
}
