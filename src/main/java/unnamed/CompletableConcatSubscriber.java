/*
 * Runs a Flowable of CompletableSources strictly one after another. Sources arrive through onNext
 * into a queue, which is either a private SPSC queue or the upstream's own fused queue. drain is
 * guarded by the work counter this class inherits from AtomicInteger. It polls and starts one
 * source whenever no inner source is active, and it requests more from upstream in batches. The
 * errored flag lets only the first error reach downstream; later errors go to RxJavaPlugins.
 */
package unnamed;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.exceptions.QueueOverflowException;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.operators.QueueFuseable;
import io.reactivex.rxjava3.operators.QueueSubscription;
import io.reactivex.rxjava3.operators.SimpleQueue;
import io.reactivex.rxjava3.operators.SpscArrayQueue;
import io.reactivex.rxjava3.operators.SpscLinkedArrayQueue;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Subscription;

public final class CompletableConcatSubscriber extends AtomicInteger implements FlowableSubscriber, Disposable {

    private static final long serialVersionUID = 9032184911934499404L;

    public final CompletableObserver downstream;

    public final int prefetch;

    /**
     * The replenish batch is prefetch minus a quarter of it. For prefetch 32 that is 32 - 8 = 24,
     * so each time 24 sources have been started, 24 more are requested.
     */
    public final int limit;

    public final AtomicBoolean errored;
    public final InnerCompletableObserver inner;

    /**
     * True while a source is subscribed to inner. drain takes nothing from the queue until this is
     * false again.
     */
    public volatile boolean active;

    public volatile boolean done;

    /**
     * Counts sources started since the last replenish request. It is only updated when the
     * upstream is not SYNC-fused.
     */
    public int consumed;

    public Subscription upstream;

    public SimpleQueue queue;

    /**
     * The fusion mode granted by upstream. NONE means the private queue is used; SYNC or ASYNC
     * means queue is the upstream subscription itself.
     */
    public int sourceFused;

    public CompletableConcatSubscriber(CompletableObserver downstream, int prefetch) {
        this.downstream = downstream;
        this.prefetch = prefetch;
        this.inner = new InnerCompletableObserver(this);
        this.errored = new AtomicBoolean();
        this.limit = prefetch - (prefetch >> 2);
    }

    public final void drain() {
        // Only the call that moves the counter off zero runs the loop. Concurrent callers only
        // increment it, which makes the running loop take another pass instead of running twice.
        if (getAndIncrement() != 0) {
            return;
        }

        for (; ; ) {
            if (isDisposed()) {
                return;
            }

            if (!active) {
                // done is read before polling. An empty poll with done already set proves that
                // nothing more can arrive; reading done after the poll could miss an item that
                // slipped in between.
                boolean d = done;

                CompletableSource cs;

                try {
                    cs = (CompletableSource) queue.poll();
                } catch (Throwable ex) {
                    // A failing poll, which a fused upstream may cause, cancels upstream and
                    // errors downstream only once. Any later failure goes to the global handler.
                    Exceptions.throwIfFatal(ex);
                    if (errored.compareAndSet(false, true)) {
                        upstream.cancel();
                        downstream.onError(ex);
                    } else {
                        RxJavaPlugins.onError(ex);
                    }

                    return;
                }

                boolean empty;

                if (empty = cs == null) {
                    // An empty queue when done is set completes downstream. An empty queue while
                    // not done just ends the pass until onNext or onComplete calls drain again.
                    if (d) {
                        downstream.onComplete();
                        return;
                    }
                }

                if (!empty) {
                    // active is set before subscribing because a source may complete synchronously
                    // inside subscribe and re-enter drain.
                    active = true;

                    cs.subscribe(inner);

                    // Replenish upstream once a quarter of the prefetch has been consumed.
                    if (sourceFused != QueueFuseable.SYNC) {
                        // With limit 24, starting the 24th source resets consumed to 0 and
                        // requests 24.
                        int c = consumed + 1;
                        if (c == limit) {
                            consumed = 0;
                            upstream.request(c);
                        } else {
                            consumed = c;
                        }
                    }
                }
            }

            // The loop exits only when no work was signalled during the pass; otherwise it runs
            // again.
            if (decrementAndGet() == 0) {
                break;
            }
        }
    }

    @Override
    public final void dispose() {
        // Disposal cancels upstream and disposes inner. isDisposed is judged only from inner's
        // state.
        upstream.cancel();
        DisposableHelper.dispose(inner);
    }

    @Override
    public final boolean isDisposed() {
        return DisposableHelper.isDisposed((Disposable) inner.get());
    }

    @Override
    public final void onComplete() {
        done = true;
        drain();
    }

    @Override
    public final void onError(Throwable t) {
        if (errored.compareAndSet(false, true)) {
            DisposableHelper.dispose(inner);
            downstream.onError(t);
            return;
        }
        RxJavaPlugins.onError(t);
    }

    @Override
    public final void onNext(Object t) {
        CompletableSource v = (CompletableSource) t;

        // A fused upstream signals availability through onNext while the item stays in its own
        // queue, so this only drains. A full private queue means upstream sent more than was
        // requested, and that ends the stream with a QueueOverflowException.
        if (sourceFused != QueueFuseable.NONE || queue.offer(v)) {
            drain();
        } else {
            onError(new QueueOverflowException());
        }
    }

    @Override
    public final void onSubscribe(Subscription s) {
        if (SubscriptionHelper.validate(upstream, s)) {

            upstream = s;

            long r;

            // A prefetch of Integer.MAX_VALUE means unbounded demand: Long.MAX_VALUE is requested,
            // and a growable linked queue with Flowable.bufferSize() chunks is used.
            if (prefetch == Integer.MAX_VALUE) {
                r = Long.MAX_VALUE;
            } else {
                r = (long) prefetch;
            }

            if (s instanceof QueueSubscription) {
                @SuppressWarnings("unchecked")
                QueueSubscription<CompletableSource> qs = (QueueSubscription<CompletableSource>) s;

                int m = qs.requestFusion(QueueFuseable.ANY);
                // SYNC fusion means the upstream queue already holds every item. done is set at
                // once, and drain runs without any request being made.
                if (m == QueueFuseable.SYNC) {
                    sourceFused = m;
                    queue = qs;
                    done = true;

                    downstream.onSubscribe(this);

                    drain();
                    return;
                }
                // ASYNC fusion means items appear in the upstream queue and onNext signals their
                // arrival. Prefetch is still requested in this mode.
                if (m == QueueFuseable.ASYNC) {
                    sourceFused = m;
                    queue = qs;

                    downstream.onSubscribe(this);

                    s.request(r);

                    return;
                }
            }

            if (prefetch == Integer.MAX_VALUE) {
                queue = new SpscLinkedArrayQueue<>(Flowable.bufferSize());
            } else {
                queue = new SpscArrayQueue<>(prefetch);
            }

            // Downstream receives this disposable before the first request, so it can dispose
            // before any source runs.
            downstream.onSubscribe(this);

            s.request(r);
        }
    }
}
