/*
 * Supplies a Lock view of one StampedLock, either the read view or the write view depending on the
 * variant.
 */
package unnamed;

import java.util.concurrent.locks.StampedLock;
import java.util.function.Supplier;

public final class StampedLockSupplier implements Supplier {
    public final int variant;
    public final StampedLock lock;

    public StampedLockSupplier(StampedLock stampedLock, int variant) {
        this.variant = variant;
        this.lock = stampedLock;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // Variants 0 and 2 give the read view and every other value the write view; all of these
        // views act on the same underlying lock state.
        switch (this.variant) {
            case 0:
                return this.lock.asReadLock();
            case 1:
                return this.lock.asWriteLock();
            case 2:
                return this.lock.asReadLock();
            default:
                return this.lock.asWriteLock();
        }
    }
}
