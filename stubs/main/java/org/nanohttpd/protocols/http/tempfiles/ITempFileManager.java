// A stand-in for ITempFileManager of the NanoHTTPD 3.x API, which is not served here: the called
// members.
package org.nanohttpd.protocols.http.tempfiles;

public interface ITempFileManager {

    void clear();

    ITempFile createTempFile(String filename_hint) throws Exception;
}
