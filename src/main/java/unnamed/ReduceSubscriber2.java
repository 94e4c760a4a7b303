/*
 * Reduces a stream of values into one result for a ReduceMainSubscriber: the first item becomes
 * the seed, and each later item is combined with the running value by the reducer. On completion
 * the result, or null if no item arrived, goes to the parent's innerComplete; a failure goes to
 * innerError. The done flag ensures the parent hears at most one terminal signal.
 */
package unnamed;

import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscription;

public final class ReduceSubscriber2 extends AtomicReference implements FlowableSubscriber {
    private static final long serialVersionUID = -7954444275102466525L;
    public Object value;
    public boolean done;
    public final ReduceMainSubscriber parent;
    public final BiFunction reducer;

    public ReduceSubscriber2(ReduceMainSubscriber reduceMainSubscriber, BiFunction biFunction) {
        this.parent = reduceMainSubscriber;
        this.reducer = biFunction;
    }

    @Override
    public final void onComplete() {
        if (!this.done) {
            this.done = true;
            this.parent.innerComplete(this.value);
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        if (this.done) {
            RxJavaPlugins.onError(throwable);
            return;
        }
        this.done = true;
        this.parent.innerError(throwable);
    }

    @Override
    public final void onNext(Object object) {
        if (!this.done) {
            Object current = this.value;
            // A null value means no item has arrived yet; items 1, 2, 3 with addition give 1, then
            // 3, then 6, and 6 is passed on completion.
            if (current == null) {
                this.value = object;
                return;
            }
            try {
                Object reduced = this.reducer.apply(current, object);
                // A null result is rejected, because null would be read as "no item yet" on the
                // next call.
                Objects.requireNonNull(reduced, "The reducer returned a null value");
                this.value = reduced;
            }
            catch (Throwable throwable) {
                Exceptions.throwIfFatal(throwable);
                ((Subscription)this.get()).cancel();
                this.onError(throwable);
            }
        }
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        // setOnce stores the Subscription in this AtomicReference and requests everything at once.
        SubscriptionHelper.setOnce(this, subscription, Long.MAX_VALUE);
    }
}
