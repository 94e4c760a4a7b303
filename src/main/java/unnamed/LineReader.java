/*
 * Reads newline-terminated lines from a file stream through an 8192-byte buffer and decodes each
 * line with the given charset. readLine first looks for a line feed among the bytes already
 * buffered. If none is there, it copies those bytes into a LineBuffer and refills the buffer until
 * a line feed appears. All buffer access is synchronized on the stream. close takes the same lock
 * before discarding the buffer and closing the stream, so later reads fail with IOException.
 */
package unnamed;

import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public final class LineReader implements Closeable {

    public final FileInputStream stream;

    public final Charset charset;

    public byte[] buffer;
    /**
     * The unread bytes are buffer[start, end). start >= end means nothing is buffered and the next
     * read must refill.
     */
    public int start;
    public int end;

    public LineReader(FileInputStream stream, Charset charset) {
        this.stream = stream;
        this.charset = charset;
        // Only a charset equal to CharsetHolder.charset is accepted; any other charset makes
        // construction fail.
        if (!charset.equals(CharsetHolder.charset)) {
            ErrorReporter3.reportError("Unsupported encoding");
            throw null;
        }
        this.buffer = new byte[8192];
    }

    public final String readLine() throws IOException {
        int lineEnd;
        synchronized (this.stream) {
            byte[] buf = this.buffer;
            if (buf == null) {
                throw new IOException("LineReader is closed");
            }
            if (this.start >= this.end) {
                int read = this.stream.read(buf, 0, buf.length);
                // End of stream throws EOFException rather than returning null.
                if (read == -1) {
                    throw new EOFException();
                }
                this.start = 0;
                this.end = read;
            }
            for (int pos = this.start; pos != this.end; pos++) {
                byte[] bufP = this.buffer;
                if (bufP[pos] == 10) {
                    int lineStart = this.start;
                    if (pos != lineStart) {
                        int prev = pos - 1;
                        // Drop a trailing carriage return before the line feed
                        lineEnd = bufP[prev] != 13 ? pos : prev;
                    } else {
                        lineEnd = pos;
                    }
                    // Example: buffered "ab\r\ncd" with start 0 finds the line feed at 3, trims
                    // the carriage return at 2 and returns "ab". start is left at 4, so the next
                    // call resumes at "cd".
                    String str = new String(bufP, lineStart, lineEnd - lineStart, this.charset.name());
                    this.start = pos + 1;
                    return str;
                }
            }
            // The initial capacity is the leftover byte count plus 80.
            LineBuffer out = new LineBuffer(this, (this.end - this.start) + 80);
            while (true) {
                byte[] bufP2 = this.buffer;
                int chunkStart = this.start;
                int chunkEnd = this.end;
                out.write(bufP2, chunkStart, chunkEnd - chunkStart);
                // end is set to -1 before the refill. If the read throws, start >= end still
                // holds, so the next call refills instead of copying the same bytes again.
                this.end = -1;
                FileInputStream fIn = this.stream;
                byte[] bufP3 = this.buffer;
                int refilled = fIn.read(bufP3, 0, bufP3.length);
                if (refilled == -1) {
                    // Bytes of an unterminated final line already copied into out are not returned
                    // when the stream ends here.
                    throw new EOFException();
                }
                this.start = 0;
                this.end = refilled;
                for (int scan = 0; scan != this.end; scan++) {
                    byte[] bufP4 = this.buffer;
                    if (bufP4[scan] == 10) {
                        int segmentStart = this.start;
                        if (scan != segmentStart) {
                            out.write(bufP4, segmentStart, scan - segmentStart);
                        }
                        this.start = scan + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    @Override
    public final void close() throws IOException {
        synchronized (this.stream) {
            // Because buffer is nulled on the first close, a second close does nothing.
            if (this.buffer != null) {
                this.buffer = null;
                this.stream.close();
            }
        }
    }
}
