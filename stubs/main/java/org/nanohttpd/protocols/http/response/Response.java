// A stand-in for Response of the NanoHTTPD 3.x API, which is not served here: the called members,
// handing on to the Response of the served nanohttpd 2.3.1, which sends it.
package org.nanohttpd.protocols.http.response;

import fi.iki.elonen.NanoHTTPD;

import java.io.InputStream;

public class Response {

    public final NanoHTTPD.Response response;

    public Response(NanoHTTPD.Response response) {
        this.response = response;
    }

    public static Response newChunkedResponse(Status status, String mimeType, InputStream data) {
        return new Response(NanoHTTPD.newChunkedResponse(status.status, mimeType, data));
    }

    public static Response newFixedLengthResponse(Status status, String mimeType, String txt) {
        return new Response(NanoHTTPD.newFixedLengthResponse(status.status, mimeType, txt));
    }

    public static Response newFixedLengthResponse(String msg) {
        return new Response(NanoHTTPD.newFixedLengthResponse(msg));
    }
}
