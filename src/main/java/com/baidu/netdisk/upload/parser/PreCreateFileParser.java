/*
 * Converts the precreate HTTP body into a PreCreateFileResponse in the same steps as the create
 * parser. It reads and logs the text, maps it with Gson, keeps the raw text in content, and
 * rejects a null result or a nonzero errno. JsonSyntaxException and IllegalArgumentException from
 * Gson are rethrown as JSONException with the same message.
 */
package com.baidu.netdisk.upload.parser;

import com.baidu.netdisk.base.service.BaseServiceHelper;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.baidu.netdisk.network.exception.RemoteException;
import com.baidu.netdisk.network.parser.IApiResultParseable;
import com.baidu.netdisk.network.response.HttpResponse;
import com.baidu.netdisk.upload.checksum.model.PreCreateFileResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import org.json.JSONException;

/**
 * 解析precreate
 */
public final class PreCreateFileParser implements IApiResultParseable<PreCreateFileResponse> {
    private static final String TAG = "PreCreateFileParser";

    /**
     * 解析precreate
     *
     * @param response HttpResponse
     * @return 返回的数据
     * @throws org.json.JSONException
     */
    private static PreCreateFileResponse parsePreCreateFile(final HttpResponse response) throws JSONException, RemoteException, IOException {
        PreCreateFileResponse resourceResponse;
        try {
            final String content = response.getContent();
            NetDiskLog.d(TAG, "【Upload-SDK】 content = " + content);
            Gson gson = new Gson();
            resourceResponse = gson.fromJson(content, PreCreateFileResponse.class);
            // A null result skips the content copy and is rejected after it is logged.
            if (resourceResponse != null) {
                resourceResponse.content = content;
            }
        } catch (JsonSyntaxException e) {
            throw new JSONException(e.getMessage());
        } catch (IllegalArgumentException e) {
            throw new JSONException(e.getMessage());
        }
        NetDiskLog.d(TAG, "【Upload-SDK】 resourceResponse:" + resourceResponse);
        if (resourceResponse == null) {
            throw (new JSONException("PreCreateFileParser【Upload-SDK】 JsonParser is null."));

        } else if (resourceResponse.errno != 0) {
            // Only errno 0 passes. A nonzero value becomes a RemoteException that carries errno,
            // alertmsg and the parsed response, so callers can still read its fields.
            throw BaseServiceHelper.buildRemoteException(resourceResponse.errno, resourceResponse.alertmsg,
                    resourceResponse);
        }
        return resourceResponse;
    }

    @Override
    public final PreCreateFileResponse parse(HttpResponse httpResponse) throws JSONException, RemoteException, IOException {
        // Delegates to the static parse method and keeps no state between calls.
        return parsePreCreateFile(httpResponse);
    }
}
