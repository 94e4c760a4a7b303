/*
 * Supplies the stored float array boxed as a Float array through ArrayUtils.toObject; both modes
 * take the same path.
 */
package unnamed;

import java.io.Serializable;

import org.apache.commons.lang3.ArrayUtils;

public final class BoxedFloatArraySupplier implements ValueSupplier, Serializable {
    public final int mode;
    public final float[] values;

    public BoxedFloatArraySupplier(float[] values, int mode) {
        this.mode = mode;
        this.values = values;
    }

    @Override
    public final Object get() {
        switch (this.mode) {
            case 0:
                // The stored array is boxed again on every call rather than cached.
                return ArrayUtils.toObject(this.values);
            default:
                return ArrayUtils.toObject(this.values);
        }
    }
}
