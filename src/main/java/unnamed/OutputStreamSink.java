/*
 * Adapts an OutputStream to an okio Sink. write drains bytes from an okio Buffer segment by
 * segment into the stream, and close and flush pass straight through.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import okio.Buffer;
import okio.Segment;
import okio.SegmentPool;
import okio.Sink;
import okio.Timeout;
import okio._SegmentedByteString;

public final class OutputStreamSink implements Sink {
    public final OutputStream out;
    public final Timeout timeout;

    public OutputStreamSink(OutputStream outputStream, Timeout timeout) {
        this.out = outputStream;
        this.timeout = timeout;
    }

    @Override
    public final void close() throws IOException {
        this.out.close();
    }

    @Override
    public final void flush() throws IOException {
        this.out.flush();
    }

    @Override // okio.Sink
    public final Timeout timeout() {
        return this.timeout;
    }

    @Override
    public final String toString() {
        return "sink(" + this.out + ")";
    }

    @Override
    public final void write(Buffer buffer, long j) throws IOException {
        // Rejects a byte count that is negative or larger than the buffer holds, before any bytes
        // are consumed.
        _SegmentedByteString.checkOffsetAndCount(buffer.size(), 0L, j);
        while (j > 0) {
            // The timeout is checked once per chunk, so a long write can stop between segments but
            // not within one stream write call.
            this.timeout.throwIfReached();
            Segment segment = buffer.head;
            // Copies at most what is left in the head segment. For example, 10000 bytes over a
            // full 8192-byte head segment go out as 8192 and then 1808.
            int toCopy = (int) Math.min(j, (long) (segment.limit - segment.pos));
            this.out.write(segment.data, segment.pos, toCopy);
            segment.pos += toCopy;
            j -= (long) toCopy;
            // The buffer's size is kept equal to the bytes still unread, so the caller's buffer
            // reflects exactly what was sent.
            buffer.setSize$okio(buffer.size() - ((long) toCopy));
            // A drained segment is unlinked and returned to the pool, so the next pass reads from
            // the following segment.
            if (segment.pos == segment.limit) {
                buffer.head = segment.pop();
                SegmentPool.recycle(segment);
            }
        }
    }
}
