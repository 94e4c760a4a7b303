/*
 * Supplies the wrapped int array as an Integer array boxed by ArrayUtils.toObject. Both kind
 * values take the same path.
 */
package unnamed;

import java.io.Serializable;

import org.apache.commons.lang3.ArrayUtils;

public final class IntArraySupplier implements ValueSupplier, Serializable {
    public final int kind;
    public final int[] array;

    public IntArraySupplier(int[] iArr, int i) {
        this.kind = i;
        this.array = iArr;
    }

    @Override
    public final Object get() {
        Integer[] boxed;
        // Example: {1, 2} becomes Integer[]{1, 2}. ArrayUtils.toObject returns null for a null
        // array and a new empty array for an empty one.
        switch (this.kind) {
            case 0:
                boxed = ArrayUtils.toObject(this.array);
                return boxed;
            default:
                boxed = ArrayUtils.toObject(this.array);
                return boxed;
        }
    }
}
