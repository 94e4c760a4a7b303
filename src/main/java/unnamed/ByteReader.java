/*
 * Contract for reading byte runs, ints and shorts from a source, and for skipping ahead.
 */
package unnamed;

public interface ByteReader {
    int readBytes(int length, byte[] buffer);

    int readInt();

    short readShort();

    long skip(long count);
}
