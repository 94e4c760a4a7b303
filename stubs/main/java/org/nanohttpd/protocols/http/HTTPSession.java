// A stand-in for HTTPSession of the NanoHTTPD 3.x API, which is not served here: the session that
// NanoHTTPD hands to handle, over the session of the served nanohttpd 2.3.1, which reads the request.
package org.nanohttpd.protocols.http;

import fi.iki.elonen.NanoHTTPD;

public final class HTTPSession implements IHTTPSession {

    public final NanoHTTPD.IHTTPSession session;

    public HTTPSession(NanoHTTPD.IHTTPSession session) {
        this.session = session;
    }

    @Override
    public String getUri() {
        return session.getUri();
    }
}
