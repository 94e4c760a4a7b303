/*
 * An AtomicReference that also carries a payload and a long timestamp, both set once in the
 * constructor. The atomic slot itself starts as null.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class TimestampedReference extends AtomicReference {
    private static final long serialVersionUID = 6404226426336033100L;
    public final Object payload;
    public final long timestamp;

    public TimestampedReference(long j, Object obj) {
        this.payload = obj;
        this.timestamp = j;
    }
}
