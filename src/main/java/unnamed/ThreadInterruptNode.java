/*
 * Interrupts the thread that created this node when the job it is attached to starts cancelling,
 * and clearInterrupt is called when that work ends. The state field settles the race between the
 * two methods: whichever of invoke or clearInterrupt first moves it from 0 wins. As a result the
 * interrupt either completes before clearInterrupt clears the flag, or never happens.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.JobNode;

// States: 0 = active, 1 = finished, 2 = interrupting, 3 = interrupted
public final class ThreadInterruptNode extends JobNode {
   public static final AtomicIntegerFieldUpdater STATE_UPDATER = AtomicIntegerFieldUpdater.newUpdater(ThreadInterruptNode.class, "_state$volatile");
   private volatile int _state$volatile;
   public final Thread targetThread = Thread.currentThread();
   public DisposableHandle cancelHandle;

   public static void invalidState(int state) {
      throw new IllegalStateException("Illegal state " + state);
   }

   @Override
   public final boolean getOnCancelling() {
      return true;
   }

   @Override
   public final void invoke(Throwable cause) {
      AtomicIntegerFieldUpdater updater;
      int state;
      do {
         updater = STATE_UPDATER;
         state = updater.get(this);
         if (state != 0) {
            if (state != 1 && state != 2 && state != 3) {
               invalidState(state);
               throw null;
            }

            return;
         }
      } while(!updater.compareAndSet(this, state, 2));

      this.targetThread.interrupt();
      updater.set(this, 3);
   }

   public final void clearInterrupt() {
      while(true) {
         AtomicIntegerFieldUpdater updater = STATE_UPDATER;
         int state = updater.get(this);
         if (state != 0) {
            if (state != 2) {
               if (state != 3) {
                  invalidState(state);
                  throw null;
               }

               // Thread.interrupted clears the interrupt flag of the calling thread.
               Thread.interrupted();
               return;
            }

            // an interrupt is in progress; wait for it to finish
            continue;
         }

         if (!updater.compareAndSet(this, state, 1)) {
            continue;
         }

         // When the work finishes normally, the node is detached from the job through the stored
         // handle, if one was set.
         DisposableHandle handle = this.cancelHandle;
         if (handle != null) {
            handle.dispose();
         }

         return;
      }
   }
}
