/*
 * Supplies an AbstractResolvableFuture's compare-and-set operations on its listeners, value and
 * waiters fields by locking on the future itself. Inside synchronized (future), each compares the
 * field with the expected object and stores the update only on a match, so of several racing
 * callers exactly one succeeds. The two setters write waiter-node fields directly, with no lock.
 */
package unnamed;

import androidx.concurrent.futures.AbstractResolvableFuture;

public final class FutureAtomicHelper extends TextAppenderBase {
    @Override // unnamed.TextAppenderBase
    public final void setNext(Waiter waiter, Waiter next) {
        waiter.next = next;
    }

    @Override // unnamed.TextAppenderBase
    public final void setThread(Waiter waiter, Thread thread) {
        waiter.thread = thread;
    }

    @Override // unnamed.TextAppenderBase
    public final boolean casListeners(AbstractResolvableFuture abstractResolvableFuture, Listener expect, Listener update) {
        synchronized (abstractResolvableFuture) {
            // The comparison is by reference (!=), not equals(). Two equal but distinct objects do
            // not count as the expected value, so the update is refused and false is returned.
            if (abstractResolvableFuture.listeners != expect) {
                return false;
            }
            abstractResolvableFuture.listeners = update;
            return true;
        }
    }

    @Override // unnamed.TextAppenderBase
    public final boolean casValue(AbstractResolvableFuture abstractResolvableFuture, Object expect, Object update) {
        synchronized (abstractResolvableFuture) {
            if (abstractResolvableFuture.value != expect) {
                return false;
            }
            abstractResolvableFuture.value = update;
            return true;
        }
    }

    @Override // unnamed.TextAppenderBase
    public final boolean casWaiters(AbstractResolvableFuture abstractResolvableFuture, Waiter expect, Waiter update) {
        synchronized (abstractResolvableFuture) {
            if (abstractResolvableFuture.waiters != expect) {
                return false;
            }
            abstractResolvableFuture.waiters = update;
            return true;
        }
    }
}
