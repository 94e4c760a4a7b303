/*
 * Supplies the held short array boxed as a Short array, building a new boxed copy on each get.
 */
package unnamed;

import java.io.Serializable;

import org.apache.commons.lang3.ArrayUtils;

public final class ShortArraySupplier implements ValueSupplier, Serializable {

    public final int kind;
    public final short[] values;

    public ShortArraySupplier(short[] sArr, int i) {
        this.kind = i;
        this.values = sArr;
    }

    @Override // unnamed.ValueSupplier
    public final Object get() {
        // Both kinds box the same way, and a null array yields null.
        switch (this.kind) {
            case 0:
                return ArrayUtils.toObject(this.values);
            default:
                return ArrayUtils.toObject(this.values);
        }
    }
}
