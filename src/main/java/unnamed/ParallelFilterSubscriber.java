/*
 * Filters items for a parallel stage with a predicate, asking an error handler what to do whenever
 * the predicate throws. Mode 0 talks to a ConditionalSubscriber and lets it accept or refuse each
 * item through tryOnNext; any other mode sends passing items to a plain Subscriber with onNext.
 * Upstream items enter through onNext, which calls tryOnNext and requests a replacement whenever
 * an item is dropped, so downstream demand is still met. The done flag makes terminal signals
 * one-shot, and request and cancel go straight to the upstream, so they must not be called before
 * onSubscribe has stored it.
 */
package unnamed;

import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.operators.ConditionalSubscriber;
import io.reactivex.rxjava3.parallel.ParallelFailureHandling;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.Objects;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class ParallelFilterSubscriber implements ConditionalSubscriber, Subscription {
    public final int mode;
    public final BiFunction errorHandler;
    public final Predicate predicate;
    public final Subscriber downstream;
    /**
     * Set by the first terminal signal; later items are refused and later errors go to
     * RxJavaPlugins instead of downstream.
     */
    public boolean done;
    /**
     * Null until onSubscribe accepts a subscription.
     */
    public Subscription upstream;

    public ParallelFilterSubscriber(Subscriber subscriber, Predicate predicate, BiFunction errorHandler, int i) {
        this.mode = i;
        this.predicate = predicate;
        this.errorHandler = errorHandler;
        this.downstream = subscriber;
    }

    @Override // org.reactivestreams.Subscription
    public final void cancel() {
        this.upstream.cancel();
    }

    @Override // org.reactivestreams.Subscriber
    public final void onComplete() {
        int i = this.mode;
        Subscriber subscriber = this.downstream;
        switch (i) {
            case 0:
                // A second completion, or completion after an error, is swallowed.
                if (!this.done) {
                    this.done = true;
                    ((ConditionalSubscriber) subscriber).onComplete();
                    break;
                }
                break;
            default:
                if (!this.done) {
                    this.done = true;
                    subscriber.onComplete();
                    break;
                }
                break;
        }
    }

    @Override // org.reactivestreams.Subscriber
    public final void onError(Throwable th) {
        int i = this.mode;
        Subscriber subscriber = this.downstream;
        switch (i) {
            case 0:
                // An error after a terminal signal can no longer go downstream, so it is routed to
                // the global error hook.
                if (this.done) {
                    RxJavaPlugins.onError(th);
                } else {
                    this.done = true;
                    ((ConditionalSubscriber) subscriber).onError(th);
                }
                break;
            default:
                if (this.done) {
                    RxJavaPlugins.onError(th);
                } else {
                    this.done = true;
                    subscriber.onError(th);
                }
                break;
        }
    }

    @Override // org.reactivestreams.Subscriber
    public final void onNext(Object obj) {
        // A false result means the item was filtered out, refused by a conditional downstream, or
        // skipped after a handled failure, and one more item is requested to replace it. When done
        // is set, e.g. after STOP or an error, nothing more is requested.
        if (tryOnNext(obj) || this.done) {
            return;
        }
        this.upstream.request(1L);
    }

    @Override // org.reactivestreams.Subscriber
    public final void onSubscribe(Subscription subscription) {
        int i = this.mode;
        Subscriber subscriber = this.downstream;
        switch (i) {
            case 0:
                // If upstream is already set, validate cancels the new subscription and reports
                // the violation, so only the first is kept and this instance is handed downstream
                // once.
                if (SubscriptionHelper.validate(this.upstream, subscription)) {
                    this.upstream = subscription;
                    ((ConditionalSubscriber) subscriber).onSubscribe(this);
                    break;
                }
                break;
            default:
                if (SubscriptionHelper.validate(this.upstream, subscription)) {
                    this.upstream = subscription;
                    subscriber.onSubscribe(this);
                    break;
                }
                break;
        }
    }

    @Override // org.reactivestreams.Subscription
    public final void request(long j) {
        this.upstream.request(j);
    }

    @Override // io.reactivex.rxjava3.operators.ConditionalSubscriber
    public final boolean tryOnNext(Object obj) {
        int i = this.mode;
        BiFunction errorHandler = this.errorHandler;
        Subscriber subscriber = this.downstream;
        Predicate predicate = this.predicate;
        // Stays false unless the item reaches the downstream and is accepted.
        boolean accepted = false;
        // Counts predicate failures for this one item; the handler sees 1 on the first failure, 2
        // when a retry also fails, and so on.
        long j = 0;
        switch (i) {
            case 0:
                if (!this.done) {
                    // Loops only when the error handler answers RETRY, re-testing the same item.
                    while (true) {
                        boolean passed;
                        try {
                            passed = predicate.test(obj);
                        } catch (Throwable error) {
                            // Fatal errors such as VirtualMachineError are rethrown at once and
                            // bypass the handler.
                            Exceptions.throwIfFatal(error);
                            j++;
                            ParallelFailureHandling parallelFailureHandling;
                            try {
                                Object handling = errorHandler.apply(Long.valueOf(j), error);
                                // The null check sits inside the try, so a null answer becomes a
                                // NullPointerException and ends in the composite error below, as
                                // does an answer that is not a ParallelFailureHandling.
                                Objects.requireNonNull(handling, "The errorHandler returned a null ParallelFailureHandling");
                                parallelFailureHandling = (ParallelFailureHandling) handling;
                            } catch (Throwable handlerError) {
                                Exceptions.throwIfFatal(handlerError);
                                cancel();
                                // The downstream sees both the predicate's error and the handler's
                                // own failure.
                                onError(new CompositeException(error, handlerError));
                                return accepted;
                            }
                            // Example: answers RETRY, RETRY, SKIP give counts 1, 2 and 3 and then
                            // return false, which makes onNext request one replacement item.
                            switch (parallelFailureHandling) {
                                case RETRY:
                                    continue;
                                case SKIP:
                                    return accepted;
                                // STOP ends the stage normally: upstream is cancelled and the
                                // downstream completes, and done keeps onNext from requesting
                                // more.
                                case STOP:
                                    cancel();
                                    onComplete();
                                    return accepted;
                                // Any other answer, i.e. ERROR, cancels upstream and fails with
                                // the predicate's original error.
                                default:
                                    cancel();
                                    onError(error);
                                    return accepted;
                            }
                        }
                        // An item that fails the predicate is not offered downstream; one that
                        // passes reports whatever the conditional downstream returns.
                        if (passed && ((ConditionalSubscriber) subscriber).tryOnNext(obj)) {
                            accepted = true;
                        }
                        return accepted;
                    }
                }
                break;
            default:
                // Same retry handling as mode 0, but a passing item is always delivered with
                // onNext and counts as accepted.
                if (!this.done) {
                    while (true) {
                        try {
                            if (!predicate.test(obj)) {
                                return accepted;
                            }
                        } catch (Throwable error) {
                            Exceptions.throwIfFatal(error);
                            j++;
                            ParallelFailureHandling parallelFailureHandling;
                            try {
                                Object handling = errorHandler.apply(Long.valueOf(j), error);
                                Objects.requireNonNull(handling, "The errorHandler returned a null ParallelFailureHandling");
                                parallelFailureHandling = (ParallelFailureHandling) handling;
                            } catch (Throwable handlerError) {
                                Exceptions.throwIfFatal(handlerError);
                                cancel();
                                onError(new CompositeException(error, handlerError));
                                return accepted;
                            }
                            switch (parallelFailureHandling) {
                                case RETRY:
                                    continue;
                                case SKIP:
                                    return accepted;
                                case STOP:
                                    cancel();
                                    onComplete();
                                    return accepted;
                                default:
                                    cancel();
                                    onError(error);
                                    return accepted;
                            }
                        }
                        subscriber.onNext(obj);
                        return true;
                    }
                }
                break;
        }
        // Reached only when done was already set, so items after a terminal signal are refused.
        return accepted;
    }
}
