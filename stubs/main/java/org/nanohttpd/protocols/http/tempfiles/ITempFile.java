// A stand-in for ITempFile of the NanoHTTPD 3.x API, which is not served here: the called members.
package org.nanohttpd.protocols.http.tempfiles;

import java.io.OutputStream;

public interface ITempFile {

    void delete() throws Exception;

    String getName();

    OutputStream open() throws Exception;
}
