/*
 * Deferred task that delivers pushed-stream headers to an HTTP/2 connection's push observer,
 * resets the stream if the observer asks to cancel, and drops the stream id from the pending push
 * requests once it is cancelled or its input is finished.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;

public final class StreamHeadersAction implements Function0 {
    public final Http2Connection connection;

    public final int streamId;

    public final List headers;

    public final boolean inFinished;

    public StreamHeadersAction(Http2Connection connection, int streamId, List headers, boolean inFinished) {
        this.connection = connection;
        this.streamId = streamId;
        this.headers = headers;
        this.inFinished = inFinished;
    }

    @Override
    public final Object invoke() {
        Http2Connection http2Connection = this.connection;
        int streamId = this.streamId;
        List headers = this.headers;
        boolean inFinished = this.inFinished;
        // true from the observer means the pushed stream should be cancelled.
        boolean cancel = http2Connection.pushObserver.onHeaders(streamId, headers, inFinished);
        // An IOException from rstStream goes straight to the catch, which also skips the removal
        // below.
        try {
            if (cancel) {
                http2Connection.writer.rstStream(streamId, ErrorCode.CANCEL);
            }
            if (cancel || inFinished) {
                // currentPushRequests is shared connection state, so removal happens while holding
                // the connection's lock.
                synchronized (http2Connection) {
                    http2Connection.currentPushRequests.remove(streamId);
                }
            }
        }catch (IOException ignored) {
            // I/O failures are ignored here
        }
        // Function0 requires a return value, so Unit.INSTANCE stands in for none.
        return Unit.INSTANCE;
    }
}
