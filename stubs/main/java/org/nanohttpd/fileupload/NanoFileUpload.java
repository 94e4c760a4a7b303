// A stand-in for NanoFileUpload of the NanoHTTPD 3.x API, which is not served here: the called
// members, handing on to the NanoFileUpload of the served nanohttpd-apache-fileupload 2.3.1, which
// parses the request with commons-fileupload.
package org.nanohttpd.fileupload;

import java.util.List;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.fileupload.FileUploadException;
import org.nanohttpd.protocols.http.HTTPSession;
import org.nanohttpd.protocols.http.IHTTPSession;

public class NanoFileUpload extends fi.iki.elonen.NanoFileUpload {

    public NanoFileUpload(FileItemFactory fileItemFactory) {
        super(fileItemFactory);
    }

    public static boolean isMultipartContent(IHTTPSession session) {
        return fi.iki.elonen.NanoFileUpload.isMultipartContent(((HTTPSession) session).session);
    }

    public List<FileItem> parseRequest(IHTTPSession session) throws FileUploadException {
        return parseRequest(((HTTPSession) session).session);
    }
}
