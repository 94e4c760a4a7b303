/*
 * An AtomicReference that also carries a separate fixed value, set once in the constructor and
 * never changed.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicHolder extends AtomicReference {
    private static final long serialVersionUID = 6404226426336033100L;
    public final Object value;

    public AtomicHolder(Object value) {
        this.value = value;
    }
}
