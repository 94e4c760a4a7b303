// A stand-in for IHTTPSession of the NanoHTTPD 3.x API, which is not served here: the called member.
package org.nanohttpd.protocols.http;

public interface IHTTPSession {

    String getUri();
}
