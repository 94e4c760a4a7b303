// A stand-in for NanoHTTPD of the NanoHTTPD 3.x API, which is not served here: the called members,
// handing on to the served nanohttpd 2.3.1, which listens, reads each request and sends the response
// that handle returns.
package org.nanohttpd.protocols.http;

import java.io.IOException;

import org.nanohttpd.protocols.http.response.Response;
import org.nanohttpd.protocols.http.tempfiles.ITempFileManager;
import org.nanohttpd.util.IFactory;

public abstract class NanoHTTPD {

    private final fi.iki.elonen.NanoHTTPD server;

    private IFactory<ITempFileManager> tempFileManagerFactory;

    public NanoHTTPD(int port) {
        server = new fi.iki.elonen.NanoHTTPD(port) {
            @Override
            public fi.iki.elonen.NanoHTTPD.Response serve(fi.iki.elonen.NanoHTTPD.IHTTPSession session) {
                return handle(new org.nanohttpd.protocols.http.HTTPSession(session)).response;
            }
        };
    }

    public abstract Response handle(IHTTPSession session);

    public String getHostname() {
        return server.getHostname();
    }

    public final int getListeningPort() {
        return server.getListeningPort();
    }

    public IFactory<ITempFileManager> getTempFileManagerFactory() {
        return tempFileManagerFactory;
    }

    public void setTempFileManagerFactory(IFactory<ITempFileManager> tempFileManagerFactory) {
        this.tempFileManagerFactory = tempFileManagerFactory;
    }

    public void start() throws IOException {
        server.start();
    }

    public void stop() {
        server.stop();
    }
}
