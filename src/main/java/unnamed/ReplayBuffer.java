/*
 * Replay store for a replaying source. Each signal becomes a Node appended to a singly linked
 * list, and the AtomicReference base holds the head node that new subscribers start from.
 * Subclasses may rewrite stored values through transform and unwrap, and they decide how to trim
 * the list in truncateFinal after each item; terminal signals trim through truncate. replay walks
 * from a subscriber's saved node and emits as many items as it requested, using the emitting and
 * missed flags so one thread replays to a subscription at a time.
 */
package unnamed;

import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.util.BackpressureHelper;
import io.reactivex.rxjava3.internal.util.NotificationLite;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ReplayBuffer extends AtomicReference implements BufferApi {
   private static final long serialVersionUID = 2346567790059478686L;
   public final boolean eagerTruncate;
   /**
    * Index of the last appended node: the first signal gets 1, and the initial empty head has 0.
    */
   public long err;
   /**
    * Count of appended signals; this class only ever increments it.
    */
   public int len;
   public Node tail;

   public ReplayBuffer(boolean eagerTruncate) {
      this.eagerTruncate = eagerTruncate;
      // The head starts as an empty sentinel; replay reads values from each node's successor, so
      // the head's own value is never emitted.
      Node node = new Node(0L, null);
      this.tail = node;
      this.set(node);
   }

   @Override
   public final void onNext(Object value) {
      Object transformed = this.transform(NotificationLite.next(value), false);
      Node node = new Node(this.err + 1L, transformed);
      this.err = this.err + 1L;
      this.tail.set(node);
      this.tail = node;
      this.len++;
      this.truncateFinal();
   }

   @Override
   public final void error(Throwable e) {
      Object transformed = this.transform(NotificationLite.error(e), true);
      Node node = new Node(this.err + 1L, transformed);
      this.err = this.err + 1L;
      this.tail.set(node);
      this.tail = node;
      this.len++;
      // Terminal signals pass true to transform and call truncate instead of truncateFinal.
      this.truncate();
   }

   @Override
   public final void complete() {
      Object transformed = this.transform(NotificationLite.complete(), true);
      Node node = new Node(this.err + 1L, transformed);
      this.err = this.err + 1L;
      this.tail.set(node);
      this.tail = node;
      this.len++;
      this.truncate();
   }

   public Object transform(Object value, boolean terminal) {
      return value;
   }

   public Node getHead() {
      return (Node)this.get();
   }

   public Object unwrap(Object value) {
      return value;
   }

   /**
    * Moves the head to node, which becomes the starting point for subscribers that replay from the
    * head.
    */
   public final void setFirst(Node node) {
      Node first = node;
      if (this.eagerTruncate) {
         // copy the node without its value so the old value can be collected
         first = new Node(node.err, null);
         first.lazySet(node.get());
      }

      this.set(first);
   }

   public void truncate() {
      Node head = (Node)this.get();
      // Only a head that still holds a value is swapped for an empty node with the same successor,
      // so that value can be collected; the replacement node's index is 0.
      if (head.value != null) {
         Node node = new Node(0L, null);
         node.lazySet(head.get());
         this.set(node);
      }
   }

   public abstract void truncateFinal();

   @Override
   public final void replay(ReplaySubscription subscription) {
      // A concurrent call only sets missed and returns; the thread already replaying then goes
      // round the outer loop again.
      synchronized (subscription) {
         if (subscription.emitting) {
            subscription.missed = true;
            return;
         }
         subscription.emitting = true;
      }

      while (true) {
         long requested = subscription.get();
         boolean unbounded = requested == Long.MAX_VALUE;
         Node node = (Node)subscription.node;
         // A null node means a first replay or one after disposal: replay starts at the current
         // head, and the head's index is added to totalRequested.
         if (node == null) {
            node = this.getHead();
            subscription.node = node;
            BackpressureHelper.add(subscription.totalRequested, node.err);
         }

         long emitted = 0L;
         // At most requested items are emitted, e.g. requested 2 with 5 items after node emits 2
         // and saves the second as the new position.
         while (requested != 0L) {
            if (subscription.isDisposed()) {
               subscription.node = null;
               return;
            }

            Node next = (Node)node.get();
            if (next == null) {
               break;
            }

            Object notification = this.unwrap(next.value);
            try {
               // accept returns true after delivering a terminal notification, so the subscription
               // is finished and its position is cleared.
               if (NotificationLite.accept(notification, subscription.child)) {
                  subscription.node = null;
                  return;
               }
               emitted += 1L;
               requested -= 1L;
               node = next;
            } catch (Throwable e) {
               Exceptions.throwIfFatal(e);
               subscription.node = null;
               subscription.dispose();
               // A throw while delivering an item goes to the child as onError; if it came from
               // delivering a terminal event, the child cannot receive another one, so it goes to
               // RxJavaPlugins.
               if (!NotificationLite.isError(notification) && !NotificationLite.isComplete(notification)) {
                  subscription.child.onError(e);
               } else {
                  RxJavaPlugins.onError(e);
               }
               return;
            }
         }

         // If the subscriber was disposed while its request ran out, replay stops without saving a
         // position.
         if (requested == 0L && subscription.isDisposed()) {
            subscription.node = null;
            return;
         }

         if (emitted != 0L) {
            subscription.node = node;
            if (!unbounded) {
               // Unbounded requests are never decremented.
               BackpressureHelper.producedCancel(subscription, emitted);
            }
         }

         // leave the loop unless another replay was requested meanwhile
         synchronized (subscription) {
            if (!subscription.missed) {
               subscription.emitting = false;
               return;
            }
            subscription.missed = false;
         }
      }
   }
}
