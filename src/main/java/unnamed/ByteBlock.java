/*
 * Immutable holder for an int, a byte array and a boolean flag.
 */
package unnamed;

public final class ByteBlock {
    public final int value;
    public final byte[] bytes;
    public final boolean flag;

    public ByteBlock(int i, byte[] bArr, boolean z) {
        this.value = i;
        this.bytes = bArr;
        this.flag = z;
    }
}
