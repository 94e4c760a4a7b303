/*
 * Subscriber for a secondary stream of a WindowSelectorMainSubscriber; it forwards each signal
 * into the parent and lets the parent's drain loop act on it. Items are queued wrapped in
 * ValueHolder, completion only sets openDone, and an error tears down the parent's upstream and
 * resources before being recorded.
 */
package unnamed;

import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscription;

public final class InnerSubscriber2 extends AtomicReference implements FlowableSubscriber {
    private static final long serialVersionUID = -3326496781427702834L;
    public final WindowSelectorMainSubscriber parent;

    public InnerSubscriber2(WindowSelectorMainSubscriber windowSelectorMainSubscriber) {
        this.parent = windowSelectorMainSubscriber;
    }

    @Override
    public final void onComplete() {
        WindowSelectorMainSubscriber windowSelectorMainSubscriber = this.parent;
        windowSelectorMainSubscriber.openDone = true;
        windowSelectorMainSubscriber.drain();
    }

    @Override
    public final void onError(Throwable throwable) {
        WindowSelectorMainSubscriber windowSelectorMainSubscriber = this.parent;
        windowSelectorMainSubscriber.upstream.cancel();
        windowSelectorMainSubscriber.resources.dispose();
        // tryAddThrowableOrReport returns false when an error is already terminal; this one is
        // then reported to the plugins and no drain follows. Otherwise, marking upstreamDone lets
        // drain end the stream with the error.
        if (windowSelectorMainSubscriber.errors.tryAddThrowableOrReport(throwable)) {
            windowSelectorMainSubscriber.upstreamDone = true;
            windowSelectorMainSubscriber.drain();
        }
    }

    @Override
    public final void onNext(Object object) {
        WindowSelectorMainSubscriber windowSelectorMainSubscriber = this.parent;
        windowSelectorMainSubscriber.queue.offer(new ValueHolder(object));
        windowSelectorMainSubscriber.drain();
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        if (SubscriptionHelper.setOnce(this, subscription)) {
            // Demand is unbounded because the parent queues every item itself.
            subscription.request(Long.MAX_VALUE);
        }
    }
}
