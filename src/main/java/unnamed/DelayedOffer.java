/*
 * Runnable that, when run, puts itself (carrying position) on its holder's queue and then asks the
 * holder to drain, so the holder handles it in queue order.
 */
package unnamed;

public final class DelayedOffer implements Runnable {
   public final WindowTimedSubscriber holder;
   public final long position;

   public DelayedOffer(WindowTimedSubscriber holder, long position) {
      this.holder = holder;
      this.position = position;
   }

   @Override
   public final void run() {
      WindowTimedSubscriber holder = this.holder;
      holder.queue.offer(this);
      holder.drain();
   }
}
