/*
 * Builds the precreate and create upload calls against the pan.baidu.com xpan REST endpoints and
 * posts them. Both methods send httpParams through buildPostRequest and log the URL with the token
 * masked. They pass the response to a parser that maps the JSON and turns a nonzero errno into a
 * RemoteException.
 */
package com.baidu.netdisk.upload.api;

import android.net.Uri;

import com.baidu.netdisk.base.network.FallbackManager;
import com.baidu.netdisk.base.network.NetworkTaskWrapper;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.baidu.netdisk.network.BaseApi;
import com.baidu.netdisk.network.exception.RemoteException;
import com.baidu.netdisk.network.request.HttpParams;
import com.baidu.netdisk.upload.checksum.model.CreateFileResponse;
import com.baidu.netdisk.upload.checksum.model.PreCreateFileResponse;
import com.baidu.netdisk.upload.parser.CreateFileParser;
import com.baidu.netdisk.upload.parser.PreCreateFileParser;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import org.json.JSONException;

public final class TransferApi extends BaseApi {

    public TransferApi(String domain, String path) {
        super(domain, path, new FallbackManager());
    }

    /**
     * uploadcreate
     */
    public final CreateFileResponse createFile(HttpParams httpParams, String accessToken, String appID,
                                               String path, String deviceID)
            throws KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException,
            IOException, JSONException, RemoteException {
        // The base URL stops at /rest/2.0/xpan, and the last path segment is added below.
        // Uri.Builder keeps path and query apart, so that segment still comes before the query
        // string.
        Uri.Builder uriBuilder = new Uri.Builder()
                .scheme("https")
                .encodedAuthority("pan.baidu.com")
                .appendPath("rest")
                .appendPath("2.0")
                .appendPath("xpan")
                .appendQueryParameter("method", "create")
                .appendQueryParameter("appid", appID)
                .appendQueryParameter("access_token", accessToken);
        // path must not be null. A target such as /_pcs_.appdata/x.jpg goes to .../xpan/multimedia
        // and also sends device_id. Any other path, such as /apps/a.txt, goes to .../xpan/file
        // without device_id.
        if (path.startsWith("/_pcs_.appdata/")) {
            uriBuilder.appendPath("multimedia");
            uriBuilder.appendQueryParameter("device_id", deviceID);
        } else {
            uriBuilder.appendPath("file");
        }
        // Uri.encode matches how appendQueryParameter encoded the token, so the replace below
        // finds the token in this URL text.
        String innerUrl = uriBuilder.toString();
        // keep the access token out of the log
        NetDiskLog.d("TransferApi", "【Upload-SDK】upload create:"
                + innerUrl.replace("access_token=" + Uri.encode(accessToken), "access_token=***"));
        NetworkTaskWrapper<CreateFileResponse> networkTaskWrapper = new NetworkTaskWrapper<>();
        // CreateFileParser raises a nonzero errno in the body as RemoteException and malformed
        // JSON as JSONException.
        return networkTaskWrapper.send(buildPostRequest(innerUrl, httpParams), new CreateFileParser());
    }

    /**
     * precreate
     */
    public final PreCreateFileResponse precreateFile(HttpParams httpParams, String accessToken)
            throws KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException,
            IOException, JSONException, RemoteException {
        // Unlike createFile, this call sends no appid or device_id and always ends in the file
        // segment.
        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .encodedAuthority("pan.baidu.com")
                .appendPath("rest")
                .appendPath("2.0")
                .appendPath("xpan")
                .appendPath("file")
                .appendQueryParameter("method", "precreate")
                .appendQueryParameter("access_token", accessToken);
        String innerUrl = builder.toString();
        // keep the access token out of the log
        NetDiskLog.d("TransferApi", "【Upload-SDK】upload precreate:"
                + innerUrl.replace("access_token=" + Uri.encode(accessToken), "access_token=***"));
        NetworkTaskWrapper<PreCreateFileResponse> networkTaskWrapper = new NetworkTaskWrapper<>();
        // PreCreateFileParser applies the same errno and JSON rules and fills the upload id and
        // block list.
        return networkTaskWrapper.send(buildPostRequest(innerUrl, httpParams), new PreCreateFileParser());
    }

}
