/*
 * Reads a response body from an HTTP/1 exchange through AbstractSource and tracks when the
 * underlying source runs out. The first -1 from the parent read marks the body exhausted and
 * signals completion with empty headers. Closing before that point signals completion with
 * Http1ExchangeCodec.g instead.
 */
package unnamed;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.internal.http1.Http1ExchangeCodec;

import okio.Buffer;

public final class HttpResponseBodySource extends AbstractSource {
    /**
     * Set after the first -1 from the parent read; later reads return -1 without touching the
     * source.
     */
    public boolean exhausted;

    public HttpResponseBodySource(Http1ExchangeCodec http1ExchangeCodec, HttpUrl httpUrl) {
        super(http1ExchangeCodec, httpUrl);
    }

    @Override // okio.Source
    public final long read(Buffer buffer, long j) {
        // Negative byte counts and reads after close go to an ErrorReporter; 0 is returned only if
        // raise returns normally.
        if (j >= 0) {
            if (!this.closed) {
                if (this.exhausted) {
                    return -1L;
                }
                long read = super.read(buffer, j);
                if (read == -1) {
                    this.exhausted = true;
                    // exhausted is already true when this runs, so a later close skips its own
                    // completion call and completion is reported once.
                    responseBodyComplete(Headers.EMPTY);
                    return -1L;
                }
                return read;
            }
            ErrorReporter3.raise("closed");
            return 0L;
        }
        ErrorReporter2.raise(IoFunctions.prefixNumber(j, "byteCount < 0: "));
        return 0L;
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable, okio.Source
    public final void close() {
        if (this.closed) {
            return;
        }
        if (!this.exhausted) {
            // Closing mid-body still reports completion, passing Http1ExchangeCodec.g rather than
            // empty headers.
            responseBodyComplete(Http1ExchangeCodec.g);
        }
        this.closed = true;
    }
}
