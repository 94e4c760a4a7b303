/*
 * Answers HTTP requests on NanoHTTPD by looking up each request's URI in a route table. The
 * constructor fills that table with /upload, /longpolling, /getDeviceInfo and /. Any URI without
 * an entry is passed to the / handler. getHostname prefers a non-loopback IPv4 address from the
 * device's network interfaces over NanoHTTPD's own value.
 */
package com.valmera.evolvereader.wifitransfer.server;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.HashMap;

import org.nanohttpd.protocols.http.IHTTPSession;
import org.nanohttpd.protocols.http.NanoHTTPD;
import org.nanohttpd.protocols.http.response.Response;

import unnamed.LongPollingRouteHandler;
import unnamed.WifiTransferRouteHandler;

public class HttpServer extends NanoHTTPD {

    public static final int DEFAULT_CODE= 0;

    /**
     * Keys are compared exactly with the request URI, so "/upload/" with a trailing slash does not
     * match "/upload".
     */
    public final HashMap<String, IRouteHandler> routes = new HashMap<>();

    public final Context context;

    public final String rootPath;

    public IUploadCallback uploadCallback;

    /**
     * 创建TCP/IP套接字在该端口
     *
     * @param port 监听端口
     */
    public HttpServer(Context context, int port, String rootPath) {
        super(port);
        this.context = context;
        this.rootPath = rootPath;

        registerRoute("/upload", new WifiTransferRouteHandler(this,0));
        registerRoute("/longpolling", new LongPollingRouteHandler());
        registerRoute("/getDeviceInfo", new WifiTransferRouteHandler(this,1));
        registerRoute("/", new WifiTransferRouteHandler(this,2));
    }

    /**
     * 根据文件名称获取MIME类型。无法识别时返回 application/octet-stream。
     */
    public static String getMimeType(String fileName) {
        String mimeType = URLConnection.guessContentTypeFromName(fileName);
        // A name with no extension, such as "README", gets no guess and falls back to
        // application/octet-stream.
        return mimeType == null ? "application/octet-stream" : mimeType;
    }

    @Override
    public String getHostname() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && isIPv4Address(address.getHostAddress())) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
        }

        // Reached when no interface has such an address or when enumeration throws
        // SocketException.
        return super.getHostname();
    }


    @Override
    public Response handle(IHTTPSession session) {
        String route = session.getUri();
        IRouteHandler handler = routes.get(route);
        if (handler != null) {
            // Only exact route matches, including "/" itself, install the temp file factory; an
            // unmatched URI goes to the fallback without it.
            setTempFileManagerFactory(new WifiTransferFileManagerFactory(context));
            return handler.handle(session);
        } else {
            // An unregistered URI such as "/favicon.ico" ends up here, and the constructor always
            // registers "/".
            return routes.get("/").handle(session);
        }
    }

    public boolean isIPv4Address(String ipAddress) {
        try {
            InetAddress inetAddress = InetAddress.getByName(ipAddress);
            String hostAddress = inetAddress.getHostAddress();
            return hostAddress.equals(ipAddress) && inetAddress instanceof Inet4Address;
        } catch (UnknownHostException e) {
            return false;
        }
    }

    /**
     * Registering the same route again replaces the earlier handler.
     */
    public void registerRoute(String route, IRouteHandler handler) {
        routes.put(route, handler);
    }

    public void setUploadCallback(IUploadCallback callback) {
        this.uploadCallback = callback;
    }
}
