/*
 * Returns the stored byte array, boxed into a Byte array, each time get is called.
 */
package unnamed;

import java.io.Serializable;

import org.apache.commons.lang3.ArrayUtils;

public final class ByteArraySupplier implements ValueSupplier, Serializable {
    public final byte[] bytes;
    public final int kind;

    public ByteArraySupplier(byte[] bytes, int kind) {
        this.kind = kind;
        this.bytes = bytes;
    }

    @Override
    public Object get() {
        // Both branches box the same array, so the kind does not change the result; a null array
        // gives null from ArrayUtils.toObject.
        switch (this.kind) {
            case 0:
                return ArrayUtils.toObject(this.bytes);
            default:
                return ArrayUtils.toObject(this.bytes);
        }
    }
}
