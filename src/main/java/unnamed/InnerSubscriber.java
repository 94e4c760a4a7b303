/*
 * Buffers items from one source for a parent DrainHost and calls the parent's drain on every
 * signal. It tries operator fusion first: a synchronous source becomes the queue and is treated as
 * done at once, an asynchronous one supplies its own queue, and otherwise a prefetch-sized
 * SpscArrayQueue is created. Errors are forwarded to the parent rather than handled here.
 * requestMore counts one consumed item per call and asks upstream for more in batches.
 */
package unnamed;

import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.exceptions.MissingBackpressureException;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.operators.QueueSubscription;
import io.reactivex.rxjava3.operators.SimpleQueue;
import io.reactivex.rxjava3.operators.SpscArrayQueue;

import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscription;

public final class InnerSubscriber extends AtomicReference<Subscription> implements FlowableSubscriber<Object> {
   private static final long serialVersionUID = 4804128302091633067L;
   public final DrainHost parent;
   public final int prefetch;
   public final int limit;
   public volatile SimpleQueue queue;
   public volatile boolean done;
   public int sourceMode;
   public long requested;

   public InnerSubscriber(DrainHost parent, int prefetch) {
      this.parent = parent;
      // The replenish threshold is three quarters of prefetch, e.g. prefetch 128 gives 128 - 32 =
      // 96.
      this.limit = prefetch - (prefetch >> 2);
      this.prefetch = prefetch;
   }

   @Override
   public final void onSubscribe(Subscription subscription) {
      // setOnce rejects any later subscription, so only the first one is used.
      if (SubscriptionHelper.setOnce(this, subscription)) {
         if (subscription instanceof QueueSubscription) {
            QueueSubscription fuseable = (QueueSubscription)subscription;
            // 3 asks for either fusion mode; the source answers 1 for synchronous, 2 for
            // asynchronous, or neither.
            int mode = fuseable.requestFusion(3);
            if (mode == 1) {
               this.sourceMode = mode;
               this.queue = fuseable;
               // A synchronous fused queue already holds everything, so it is marked done at once
               // and nothing is requested.
               this.done = true;
               this.parent.drain();
               return;
            }

            if (mode == 2) {
               this.sourceMode = mode;
               this.queue = fuseable;
               subscription.request((long)this.prefetch);
               return;
            }
         }

         this.queue = new SpscArrayQueue(this.prefetch);
         subscription.request((long)this.prefetch);
      }
   }

   @Override
   public final void onNext(Object value) {
      // In fused modes the item already sits in the fused queue, so only a drain is needed; a full
      // SpscArrayQueue means the source sent more than was requested, which is reported as an
      // error.
      if (this.sourceMode != 0 || this.queue.offer(value)) {
         this.parent.drain();
      } else {
         this.onError(MissingBackpressureException.createDefault());
      }
   }

   @Override
   public final void onError(Throwable e) {
      this.parent.innerError(e);
   }

   @Override
   public final void onComplete() {
      this.done = true;
      this.parent.drain();
   }

   public final void requestMore() {
      // Synchronous fused sources are never requested from.
      if (this.sourceMode != 1) {
         long produced = this.requested;
         ++produced;
         // With limit 96, the 96th call requests 96 more and resets the counter to 0.
         if (produced >= this.limit) {
            this.requested = 0L;
            ((Subscription)this.get()).request(produced);
         } else {
            this.requested = produced;
         }
      }
   }

   /**
    * The null check covers a call made before onSubscribe has set a queue.
    */
   public final void clear() {
      SimpleQueue queue = this.queue;
      if (queue != null) {
         queue.clear();
      }
   }
}
