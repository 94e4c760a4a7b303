/*
 * Serializable ValueSupplier that returns its stored int, boxed, on every get.
 */
package unnamed;

import java.io.Serializable;

public final class IntValueHolder implements ValueSupplier, Serializable {
    public final int mode;
    public final int value;

    /**
     * The arguments come in the order value, mode.
     */
    public IntValueHolder(int i, int i2) {
        this.mode = i2;
        this.value = i;
    }

    @Override // unnamed.ValueSupplier
    public final Object get() {
        // Both branches return the same boxed value, so mode never changes the result.
        switch (this.mode) {
            case 0:
                return Integer.valueOf(this.value);
            default:
                return Integer.valueOf(this.value);
        }
    }
}
