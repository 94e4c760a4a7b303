/*
 * Writes a body in HTTP/1.1 chunked transfer encoding straight onto the codec's socket sink. Each
 * non-empty write becomes one chunk: a hexadecimal length line, the data, then CRLF. close sends
 * the terminating zero-length chunk once, detaches the forwarding timeout and sets the codec state
 * to 3. Writes must come before close; after it, flush does nothing and write reports an error.
 */
package unnamed;

import java.io.IOException;

import okhttp3.internal.http1.Http1ExchangeCodec;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingTimeout;
import okio.Sink;
import okio.Timeout;

public final class ChunkedSink implements Sink {
    /**
     * Set once by the first close, and never reset, so the terminator is written only once.
     */
    public boolean closed;
    public final Http1ExchangeCodec codec;
    public final ForwardingTimeout timeout;

    public ChunkedSink(Http1ExchangeCodec codec) {
        this.codec = codec;
        // Wraps the socket sink's timeout so close can detach it from the codec without touching
        // the socket's own timeout.
        this.timeout = new ForwardingTimeout(codec.getSocket().getSink().timeout());
    }

    @Override
    public final synchronized void close() throws IOException {
        // A repeated close returns here, so the stream never gets a second "0\r\n\r\n".
        if (this.closed) {
            return;
        }
        this.closed = true;
        // Terminating zero-length chunk
        this.codec.getSocket().getSink().writeUtf8("0\r\n\r\n");
        Http1ExchangeCodec._access$detachTimeout(this.codec, this.timeout);
        this.codec.state = 3;
    }

    @Override
    public final synchronized void flush() throws IOException {
        // Flushing after close is a silent no-op rather than an error.
        if (this.closed) {
            return;
        }
        this.codec.getSocket().getSink().flush();
    }

    @Override
    public final Timeout timeout() {
        return this.timeout;
    }

    @Override
    public final void write(Buffer source, long byteCount) throws IOException {
        // getClass() throws NullPointerException on a null buffer before any byte is written.
        source.getClass();
        if (!this.closed) {
            // An empty chunk would be read as the end of the body, so zero-length writes are
            // dropped.
            if (byteCount == 0) {
                return;
            }
            BufferedSink bufferedSink = this.codec.getSocket().getSink();
            // For 26 bytes this writes "1a", then CRLF, the 26 bytes and a closing CRLF.
            bufferedSink.writeHexadecimalUnsignedLong(byteCount);
            bufferedSink.writeUtf8("\r\n");
            bufferedSink.write(source, byteCount);
            bufferedSink.writeUtf8("\r\n");
            return;
        }
        // Writing after close reports an illegal-state error with the message "closed".
        ErrorReporter3.illegalState("closed");
    }
}
