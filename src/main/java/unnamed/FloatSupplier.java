/*
 * Holds a float and returns it boxed from get; both switch branches return the same value, so kind
 * has no effect on the result.
 */
package unnamed;

import java.io.Serializable;

public final class FloatSupplier implements ValueSupplier, Serializable {
    public final int kind;
    public final float value;

    public FloatSupplier(float f, int i) {
        this.kind = i;
        this.value = f;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return Float.valueOf(this.value);
            default:
                return Float.valueOf(this.value);
        }
    }
}
