// A stand-in for Status of the NanoHTTPD 3.x API, which is not served here: the called constants,
// each naming the Status of the served nanohttpd 2.3.1.
package org.nanohttpd.protocols.http.response;

import fi.iki.elonen.NanoHTTPD;

public enum Status {
    OK(NanoHTTPD.Response.Status.OK),
    BAD_REQUEST(NanoHTTPD.Response.Status.BAD_REQUEST),
    NOT_FOUND(NanoHTTPD.Response.Status.NOT_FOUND),
    INTERNAL_ERROR(NanoHTTPD.Response.Status.INTERNAL_ERROR);

    public final NanoHTTPD.Response.Status status;

    Status(NanoHTTPD.Response.Status status) {
        this.status = status;
    }
}
