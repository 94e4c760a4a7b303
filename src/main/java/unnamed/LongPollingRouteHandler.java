package unnamed;

import com.valmera.evolvereader.wifitransfer.server.IRouteHandler;

import org.nanohttpd.protocols.http.IHTTPSession;
import org.nanohttpd.protocols.http.response.Response;
import org.nanohttpd.protocols.http.response.Status;

/**
 * The "/longpolling" route of HttpServer. It holds no state: every request is answered with an
 * empty 200, which tells the upload page that the transfer screen is still open.
 */
public final class LongPollingRouteHandler implements IRouteHandler {

    @Override
    public Response handle(IHTTPSession session) {
        return Response.newFixedLengthResponse(Status.OK, "text/plain", "");
    }
}
