/*
 * LruCache subclass whose only job is to fix the maximum size when the cache is constructed.
 */
package unnamed;

import androidx.collection.LruCache;

public final class BoundedLruCache extends LruCache {
    public BoundedLruCache(int maxSize) {
        super(maxSize);
    }
}
