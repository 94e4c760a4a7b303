/*
 * Immutable record header whose writeTo appends major, minor and length to a byte stream in that
 * order, converting each field with ByteCodec.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Two shorts followed by an int, written in sequence.
 */
public final class RecordHeader {

    public final short major;
    public final short minor;
    public final int length;

    public RecordHeader(short major, short minor, int length) {
        this.major = major;
        this.minor = minor;
        this.length = length;
    }

    public final void writeTo(ByteArrayOutputStream stream) throws IOException {
        // The field order here sets the byte layout, so any reader must consume the fields in the
        // same order.
        stream.write(ByteCodec.shortToBytes(major));
        stream.write(ByteCodec.shortToBytes(minor));
        stream.write(ByteCodec.intToBytes(length));
    }

}
