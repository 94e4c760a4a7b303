/*
 * Reader whose close and read both throw AssertionError, so any use of it fails immediately.
 */
package unnamed;

import java.io.Reader;

public final class ThrowingReader extends Reader {
    @Override // java.io.Reader
    public final void close() {
        throw new AssertionError();
    }

    @Override // java.io.Reader
    public final int read(char[] buffer, int offset, int length) {
        throw new AssertionError();
    }
}
