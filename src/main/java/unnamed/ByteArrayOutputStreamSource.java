/*
 * Wraps a ByteArrayOutputStream so that bytes written through the parent stream type can later be
 * read back as an input stream.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class ByteArrayOutputStreamSource extends DeferredOutputStream {
    public ByteArrayOutputStreamSource(ByteArrayOutputStream out) {
        super(out);
    }

    @Override
    public final InputStream toInputStream() {
        // Each call copies the bytes written so far into a new array, so later writes do not
        // appear in a stream already returned.
        return new ByteArrayInputStream(((ByteArrayOutputStream) this.out).toByteArray());
    }
}
