/*
 * Relays a main source to one downstream subscriber and also serves as that downstream's
 * Subscription. The AtomicInteger base and value are used by HalfSerializer, so onNext can race
 * with a terminal event without calls to the downstream interleaving. A terminal event from the
 * main source cancels the subscription held by err, and cancel disposes both upstream and err.
 */
package unnamed;

import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.internal.util.AtomicThrowable;
import io.reactivex.rxjava3.internal.util.HalfSerializer;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class MainSubscriber extends AtomicInteger implements FlowableSubscriber, Subscription {
   private static final long serialVersionUID = -4945480365982832967L;
   public final Subscriber downstream;
   public final Canceller err;
   public final AtomicThrowable value;
   public final AtomicReference upstream;
   public final AtomicLong len;

   public MainSubscriber(Subscriber downstream) {
      this.downstream = downstream;
      this.len = new AtomicLong();
      this.upstream = new AtomicReference();
      this.err = new Canceller(this);
      this.value = new AtomicThrowable();
   }

   @Override
   public final void onSubscribe(Subscription subscription) {
      // Requests made before the upstream arrives are accumulated in len and forwarded once it is
      // set; a second subscription is rejected.
      SubscriptionHelper.deferredSetOnce(this.upstream, this.len, subscription);
   }

   @Override
   public final void onNext(Object item) {
      HalfSerializer.onNext(this.downstream, item, this, this.value);
   }

   @Override
   public final void onError(Throwable e) {
      // err is cancelled before the terminal event is passed downstream, so its source is stopped
      // first.
      SubscriptionHelper.cancel(this.err);
      HalfSerializer.onError(this.downstream, e, this, this.value);
   }

   @Override
   public final void onComplete() {
      SubscriptionHelper.cancel(this.err);
      HalfSerializer.onComplete(this.downstream, this, this.value);
   }

   @Override
   public final void request(long n) {
      // Before onSubscribe has run, the amount is added to len instead of being lost.
      SubscriptionHelper.deferredRequest(this.upstream, this.len, n);
   }

   @Override
   public final void cancel() {
      SubscriptionHelper.cancel(this.upstream);
      SubscriptionHelper.cancel(this.err);
   }
}
