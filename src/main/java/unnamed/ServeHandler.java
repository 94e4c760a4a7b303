/*
 * Adapts a NanoHTTPD server to the IHandler interface. handle casts its argument to an
 * IHTTPSession and returns the server's serve result for it, so a non-session argument throws
 * ClassCastException.
 */
package unnamed;

import org.nanohttpd.protocols.http.IHTTPSession;
import org.nanohttpd.protocols.http.NanoHTTPD;
import org.nanohttpd.util.IHandler;

public final class ServeHandler implements IHandler {
    public final NanoHTTPD server;

    public ServeHandler(NanoHTTPD server) {
        this.server = server;
    }

    @Override
    public final Object handle(Object param) {
        IHTTPSession session = (IHTTPSession) param;
        return this.server.serve(session);
    }
}
