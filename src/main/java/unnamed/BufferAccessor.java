/*
 * Read-only view over a byte buffer: typed reads at an index, a string read from an offset and
 * length, the raw bytes, and a limit.
 */
package unnamed;

public interface BufferAccessor {
    byte[] data();

    byte get(int i);

    double getDouble(int i);

    float getFloat(int i);

    int getInt(int i);

    long getLong(int i);

    short getShort(int i);

    String getString(int offset, int length);

    int limit();
}
