/*
 * Serializable supplier that boxes its stored short on each get; both switch branches return the
 * same value, so mode has no effect.
 */
package unnamed;

import java.io.Serializable;

public final class ShortSupplier implements ValueSupplier, Serializable {
    public final int mode;
    public final short value;

    public ShortSupplier(short s, int i) {
        mode = i;
        value = s;
    }

    @Override
    public final Object get() {
        switch (mode) {
            default:
                return Short.valueOf(value);
            case 0:
                return Short.valueOf(value);
        }
    }
}
