// A stand-in for DefaultTempFileManager of the NanoHTTPD 3.x API, which is not served here: the
// called member, handing on to the DefaultTempFileManager of the served nanohttpd 2.3.1. Only
// subclasses are made, and they make their own temp files, so createTempFile is theirs.
package org.nanohttpd.protocols.http.tempfiles;

import fi.iki.elonen.NanoHTTPD;

public abstract class DefaultTempFileManager implements ITempFileManager {

    private final NanoHTTPD.DefaultTempFileManager manager = new NanoHTTPD.DefaultTempFileManager();

    @Override
    public void clear() {
        manager.clear();
    }
}
