/*
 * Route handler for the Wi-Fi book transfer HTTP server; mode picks one of three routes. Mode 0
 * takes a multipart upload, writes the first file to a temp file and reports the result to the
 * server's upload callback. Mode 1 returns JSON with a notice and the current Wi-Fi SSID. Any
 * other mode serves files from the app's assets under the server's root path, with "/" mapped to
 * index.html. Each route returns a response rather than throwing.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.valmera.evolvereader.wifitransfer.server.HttpServer;
import com.valmera.evolvereader.wifitransfer.server.IRouteHandler;
import com.valmera.evolvereader.wifitransfer.server.IUploadCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.io.FilenameUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.nanohttpd.fileupload.NanoFileUpload;
import org.nanohttpd.protocols.http.IHTTPSession;
import org.nanohttpd.protocols.http.response.Response;
import org.nanohttpd.protocols.http.response.Status;
import org.nanohttpd.protocols.http.tempfiles.ITempFile;
import org.nanohttpd.protocols.http.tempfiles.ITempFileManager;

/**
 * @noinspection ALL
 */
public final class WifiTransferRouteHandler implements IRouteHandler {

	public final HttpServer server;

	/**
	 * 0 is upload, 1 is device info, and any other value serves static assets.
	 */
	public final int mode;

	public WifiTransferRouteHandler(HttpServer server, int mode) {
		this.mode = mode;
		this.server = server;
	}

	@Override
	public Response handle(IHTTPSession session) {
		switch (mode) {
			case 0:
				String fileName = "";
				// Parsing needs a multipart body, so any other request gets a 400 before parsing
				// starts.
				if (!NanoFileUpload.isMultipartContent(session)) {
					return Response.newFixedLengthResponse(Status.BAD_REQUEST, "text/plain", "Error: Form must has enctype=multipart/form-data.");
				}
				DiskFileItemFactory factory = new DiskFileItemFactory();
				NanoFileUpload upload = new NanoFileUpload(factory);
				try {
					List<FileItem> fileItems = upload.parseRequest(session);
					// Only the first non-form-field item is saved, since the loop returns inside;
					// any later files are ignored.
					for (FileItem fileItem : fileItems) {
						if (fileItem.isFormField()) {
							continue;
						}
						// getName strips any directory part the client sent, so "C:\books\a.epub"
						// becomes "a.epub".
						fileName = FilenameUtils.getName(fileItem.getName());
						// A new temp file manager is created for each upload; the temp file's name
						// is used as the destination path.
						ITempFileManager fileManager = (ITempFileManager) server.getTempFileManagerFactory().create();
						ITempFile file = fileManager.createTempFile(fileName);
						String path = file.getName();
						File dist = new File(path);
						fileItem.write(dist);
						IUploadCallback callback = server.uploadCallback;
						if (callback != null) {
							// The callback gets the client file name, the size in bytes and the
							// saved path.
							callback.success(fileName, fileItem.getSize(), path);
						}
						return Response.newFixedLengthResponse("File uploaded successfully: " + path);
					}
					// Reached when the form held only fields and no file.
					return Response.newFixedLengthResponse(Status.BAD_REQUEST, "text/plain", "No file uploaded.");
				} catch (Exception e) {
					// Any failure in parsing, creating the file or writing it ends here; fileName
					// is still "" if the failure came before a file name was read.
					IUploadCallback callback = server.uploadCallback;
					if (callback != null) {
						callback.failed(fileName);
					}
					return Response.newFixedLengthResponse(Status.INTERNAL_ERROR, "text/plain", "File upload failed: " + e.getMessage());
				}
			case 1:
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("device_notify", "(WIFI传书，HttpServer采用NanoHTTPD实现，js上传文件结合了XmlHttpRequest、jquery.form、ajax三种方式，</br>其中XmlHttpRequest和jquery.form有交叉部分，理论可以采用query.form实现。)");
					WifiInfo connectionInfo = ((WifiManager) server.context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
					// If the connection info is null, string concatenation prints the SSID as
					// "null".
					String ssid = connectionInfo != null ? connectionInfo.getSSID() : null;
					jsonObject.put("device_desc", "当前网络：" + ssid + "</br>（传书过程中，请不要关闭电子书上的WiFi传书窗口。）");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return Response.newFixedLengthResponse(Status.OK, "application/json", jsonObject.toString());
			default:
				// "/" is rewritten so the site root serves the index page.
				String uri = session.getUri();
				if (uri.equals("/")) {
					uri = "/index.html";
				}
				Response response;
				String path = MiscUtils.concat(server.rootPath, uri);
				try {
					// The asset stream is handed to a chunked response instead of being read into
					// memory here.
					InputStream inputStream = server.context.getAssets().open(path);
					String mimeType = HttpServer.getMimeType(path);
					response = Response.newChunkedResponse(Status.OK, mimeType, inputStream);
				} catch (IOException e) {
					Log.d("", e.toString());
					response = Response.newFixedLengthResponse(Status.NOT_FOUND, "text/plain", "File Not Found");
				}
				return response;
		}
	}
}
