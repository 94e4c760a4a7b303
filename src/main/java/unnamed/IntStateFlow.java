/*
 * Holds an integer as the newest replayed element of a shared flow and exposes it as state. Reads
 * and increments both run while holding the flow's own monitor.
 */
package unnamed;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowImpl;
import kotlinx.coroutines.flow.StateFlow;

/** Integer state flow whose value is the last replayed element. */
public final class IntStateFlow extends SharedFlowImpl implements StateFlow {
    public IntStateFlow(int replay, int capacity, BufferOverflow bufferOverflow) {
        super(replay, capacity, bufferOverflow);
    }

    @Override
    public Object getValue() {
        Object lastReplayedLocked;
        synchronized (this) {
            // The element is unboxed and reboxed as an Integer, so any emitted Number reads back
            // truncated to an int.
            lastReplayedLocked = Integer.valueOf(((Number) getLastReplayedLocked()).intValue());
        }
        return lastReplayedLocked;
    }

    /** Emits the current value plus {@code delta}. */
    public void increment(int delta) {
        // Holding the monitor across the read and tryEmit stops two increment calls from both
        // reading the same old value.
        synchronized (this) {
            Object lastReplayedLocked = getLastReplayedLocked();
            tryEmit(Integer.valueOf(((Number) lastReplayedLocked).intValue() + delta));
        }
    }
}
