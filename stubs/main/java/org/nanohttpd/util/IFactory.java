// A stand-in for IFactory of the NanoHTTPD 3.x API, which is not served here: the called member.
package org.nanohttpd.util;

public interface IFactory<T> {

    T create();
}
