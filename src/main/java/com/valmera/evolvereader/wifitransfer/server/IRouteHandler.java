/*
 * Turns one request to a registered route into the response sent back.
 */
package com.valmera.evolvereader.wifitransfer.server;

import org.nanohttpd.protocols.http.IHTTPSession;
import org.nanohttpd.protocols.http.response.Response;

public interface IRouteHandler {
    Response handle(IHTTPSession session);
}
