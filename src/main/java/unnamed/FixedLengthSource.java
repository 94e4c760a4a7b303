/*
 * HTTP/1 response body source for a byte count known up front: it tracks how many bytes remain and
 * signals normal completion when that count reaches zero. Reads are clamped to the remaining count
 * and handed to the base source. A stream that ends early, or a close that cannot drain the
 * leftover bytes, bars the connection from new exchanges.
 */
package unnamed;

import java.net.ProtocolException;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.internal._UtilJvmKt;
import okhttp3.internal.http1.Http1ExchangeCodec;

import okio.Buffer;

/** Response body source that reads a fixed number of bytes. */
public final class FixedLengthSource extends AbstractSource {
    public final Http1ExchangeCodec codec;
    public long remaining;

    public FixedLengthSource(Http1ExchangeCodec codec, HttpUrl url, long length) {
        super(codec, url);
        url.getClass();
        this.codec = codec;
        this.remaining = length;
        // A zero-length body completes at once, so no read is needed to finish it.
        if (length == 0) {
            responseBodyComplete(Headers.EMPTY);
        }
    }

    @Override
    public final void close() {
        if (this.closed) {
            return;
        }
        // Leftover bytes are drained for up to 100 ms; only when draining fails does the
        // connection stop taking new exchanges.
        if (this.remaining != 0 && !_UtilJvmKt.discard(this, 100, TimeUnit.MILLISECONDS)) {
            this.codec.getCarrier().noNewExchanges();
            responseBodyComplete(Http1ExchangeCodec.g);
        }
        this.closed = true;
    }

    @Override
    public final long read(Buffer buffer, long byteCount) {
        buffer.getClass();
        if (byteCount >= 0) {
            if (!this.closed) {
                long left = this.remaining;
                if (left == 0) {
                    // Once the count is used up, reads report end of stream without touching the
                    // connection.
                    return -1L;
                }
                // Example: with 10 bytes left, a request for 8192 reads at most 10.
                long read = super.read(buffer, Math.min(left, byteCount));
                // The stream ending before the declared length bars new exchanges and completes
                // the body before the ProtocolException is thrown.
                if (read == -1) {
                    this.codec.getCarrier().noNewExchanges();
                    ProtocolException protocolException = new ProtocolException("unexpected end of stream");
                    responseBodyComplete(Http1ExchangeCodec.g);
                    throw sneakyThrow(protocolException);
                }
                // When this reaches zero the body is completed with empty headers in the same call
                // that returns the last bytes.
                long newRemaining = this.remaining - read;
                this.remaining = newRemaining;
                if (newRemaining == 0) {
                    responseBodyComplete(Headers.EMPTY);
                }
                return read;
            }
            ErrorReporter3.illegalState("closed");
            return 0L;
        }
        ErrorReporter2.illegalArgument(IoFunctions.concat(byteCount, "byteCount < 0: "));
        return 0L;
    }

    // Rethrows a checked exception that the overridden read does not declare.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
