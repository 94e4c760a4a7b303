/*
 * Base for sending work Intents to one component, with lifecycle hooks that do nothing unless a
 * subclass overrides them.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;

public abstract class WorkEnqueuer {
    public final ComponentName component;
    /**
     * Tells an unset job ID apart from a stored ID of 0.
     */
    public boolean hasJobId;
    public int jobId;

    public WorkEnqueuer(ComponentName componentName) {
        this.component = componentName;
    }

    /**
     * The first ID given is bound; repeating it is allowed, and any different ID later throws
     * IllegalArgumentException.
     */
    public final void ensureJobId(int i) {
        if (!this.hasJobId) {
            this.hasJobId = true;
            this.jobId = i;
        } else if (this.jobId != i) {
            throw new IllegalArgumentException("Given job ID " + i + " is different than previous " + this.jobId);
        }
    }

    public void onServiceCreated() {
    }

    public void onServiceStopped() {
    }

    public void onServiceDestroyed() {
    }

    public abstract void enqueueWork(Intent intent);
}
