/*
 * Tracks resources that are in active use, keyed by Key, each through a weak reference that is
 * registered with a shared ReferenceQueue. activate stores a new reference and retires any older
 * one for the same key. cleanupReference drops a key's entry and, when the reference was cacheable
 * and still holds its resource, hands a fresh holder for that resource back to the engine. The
 * constructor starts a task on a single-thread executor.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.engine.Resource;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ResourceReferenceTracker {
    public final boolean cleanupEnabled;
    public final ExecutorService cleanupExecutor;
    /**
     * The constructor leaves this null, so it must be assigned before any reference reaches
     * cleanupReference.
     */
    public Engine engine;
    public volatile boolean isClosed;
    public final HashMap<Key, ResourceWeakReference> resources;
    public final ReferenceQueue<ResourceHolder> referenceQueue;
    
    public final void cleanupReference(ResourceWeakReference resourceWeakReference) {
        Resource resource;
        synchronized (this) {
            this.resources.remove(resourceWeakReference.key);
            // The check runs under the lock, but the engine is called after it is released, so the
            // engine's callback never runs while this monitor is held.
            if (!resourceWeakReference.isCacheable || (resource = resourceWeakReference.resource) == null) {
                return;
            }
        }
        ResourceHolder holder = new ResourceHolder(resource, true, false, resourceWeakReference.key, this.engine);
        this.engine.onResourceReleased(resourceWeakReference.key, holder);
    }
    
    public ResourceReferenceTracker(boolean bl) {
        final ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor(new PriorityThreadFactory(0));
        this.resources = new HashMap<Key, ResourceWeakReference>();
        this.referenceQueue = new ReferenceQueue<ResourceHolder>();
        this.cleanupEnabled = bl;
        this.cleanupExecutor = newSingleThreadExecutor;
        this.cleanupExecutor.execute(new CleanupTask(2, this));
    }
    
    public final synchronized void activate(Key key, ResourceHolder resourceHolder) {
        ResourceWeakReference resourceWeakReference;
        // put returns the reference it replaced, or null on a key's first activation.
        resourceWeakReference = (ResourceWeakReference) this.resources.put(key, new ResourceWeakReference(key, resourceHolder, this.referenceQueue, this.cleanupEnabled));
        if (resourceWeakReference != null) {
            // Nulling resource first means that if the old reference is later passed to
            // cleanupReference, the guard there returns early and the engine is not told of a
            // release for it.
            resourceWeakReference.resource = null;
            resourceWeakReference.clear();
        }
    }
}
