/*
 * Collects histograms of frame durations from activity windows. Attaching an activity starts one
 * shared background HandlerThread on first use. It then creates a histogram for each metric index
 * enabled in the bit mask and registers the listener on the window with that thread's handler.
 * recordDuration adds each frame to its rounded-millisecond bucket. Detaching an activity removes
 * the listener, and the default getter hands over the current arrays and starts an empty set.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseIntArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class FrameMetricsCollector extends MultiModeAdapter {
    /**
     * Nine slots, one for each metric index from 0 to 8. A slot stays null unless its bit in mask
     * is set and an activity has been attached.
     */
    public SparseIntArray[] counters = new SparseIntArray[9];
    /**
     * Static, so every collector shares one thread. It is created on the first attach and is not
     * stopped in this class.
     */
    public static HandlerThread frameThread;
    public static Handler frameHandler;
    public final ArrayList activities = new ArrayList();
    public final FrameMetricsListener listener;
    /**
     * Bit i enables counters[i]. For example, mask 0b101 enables slots 0 and 2.
     */
    public final int mask;

    public FrameMetricsCollector(int i) {
        super(8);
        this.listener = new FrameMetricsListener(this);
        this.mask = i;
    }

    public static void recordDuration(SparseIntArray sparseIntArray, long j) {
        if (sparseIntArray != null) {
            // Round nanoseconds to the nearest millisecond.
            int i = (int) ((500000 + j) / 1000000);
            // A negative duration is skipped, even though its rounded bucket has already been
            // computed.
            if (j < 0) {
                return;
            }
            sparseIntArray.put(i, sparseIntArray.get(i) + 1);
        }
    }

    @Override
    public final void attachActivity(Activity activity) {
        if (frameThread == null) {
            HandlerThread handlerThread = new HandlerThread("FrameMetricsAggregator");
            frameThread = handlerThread;
            handlerThread.start();
            frameHandler = new Handler(frameThread.getLooper());
        }
        // Only missing slots are allocated, so counts already collected survive when more
        // activities are attached.
        for (int i = 0; i <= 8; i++) {
            if (this.counters[i] == null && (this.mask & (1 << i)) != 0) {
                this.counters[i] = new SparseIntArray();
            }
        }
        activity.getWindow().addOnFrameMetricsAvailableListener(this.listener, frameHandler);
        this.activities.add(new WeakReference(activity));
    }

    @Override
    public final SparseIntArray[] getSparseArrays() {
        return this.counters;
    }

    @Override
    public final SparseIntArray[] getSparseArraysForActivity(Activity activity) {
        // Removes only the first weak reference that points at this activity. The loop breaks
        // right after the removal, so the iterator is not advanced over the changed list.
        Iterator it = this.activities.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            WeakReference weakReference = (WeakReference) it.next();
            if (weakReference.get() == activity) {
                this.activities.remove(weakReference);
                break;
            }
        }
        activity.getWindow().removeOnFrameMetricsAvailableListener(this.listener);
        return this.counters;
    }

    @Override
    public final SparseIntArray[] getSparseArraysDefault() {
        // The new array holds only nulls until the next attachActivity allocates the enabled
        // slots.
        SparseIntArray[] previous = this.counters;
        this.counters = new SparseIntArray[9];
        return previous;
    }

    @Override
    public final SparseIntArray[] getSparseArraysEmpty() {
        // Walks the list backwards so that removing an entry does not shift any entry still to be
        // visited.
        for (int size = this.activities.size() - 1; size >= 0; size--) {
            WeakReference weakReference = (WeakReference) this.activities.get(size);
            Activity activity = (Activity) weakReference.get();
            // Only live references are detached and removed. References whose activity has been
            // cleared stay in the list.
            if (weakReference.get() != null) {
                activity.getWindow().removeOnFrameMetricsAvailableListener(this.listener);
                this.activities.remove(size);
            }
        }
        return this.counters;
    }
}
