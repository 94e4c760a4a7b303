/*
 * Semaphore built on the coroutine semaphore-and-mutex implementation, taking the total permits
 * and the permits already acquired.
 */
package unnamed;

import kotlinx.coroutines.sync.Semaphore;
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl;

public final class BoundedSemaphore extends SemaphoreAndMutexImpl implements Semaphore {
    public BoundedSemaphore(int permits, int acquiredPermits) {
        super(permits, acquiredPermits);
    }
}
