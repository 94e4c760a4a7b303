/*
 * Turns the create call's HTTP body into a CreateFileResponse. It reads and logs the text, maps it
 * with Gson, and keeps the raw text in content. It then rejects a null result or a nonzero errno.
 * Gson syntax and argument failures are rethrown as JSONException, so callers handle a single
 * parse error type.
 */
package com.baidu.netdisk.upload.parser;

import com.baidu.netdisk.base.service.BaseServiceHelper;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.baidu.netdisk.network.exception.RemoteException;
import com.baidu.netdisk.network.parser.IApiResultParseable;
import com.baidu.netdisk.network.response.HttpResponse;
import com.baidu.netdisk.upload.checksum.model.CreateFileResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import org.json.JSONException;

/**
 * 解析createfile
 */
public final class CreateFileParser implements IApiResultParseable<CreateFileResponse> {
    private static final String TAG = "CreateFileResponse";

    /**
     * 解析createfile
     *
     * @param response HttpResponse
     * @return 返回的数据
     * @throws org.json.JSONException
     */
    private static CreateFileResponse parseCreateFile(final HttpResponse response) throws JSONException, RemoteException, IOException {
        CreateFileResponse resourceResponse;
        try {
            final String content = response.getContent();
            NetDiskLog.d(TAG, "【Upload-SDK】 content = " + content);
            Gson gson = new Gson();
            resourceResponse = gson.fromJson(content, CreateFileResponse.class);
            // fromJson can return null. That case skips the content copy and reaches the
            // JSONException below instead of failing here.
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
            throw (new JSONException("CreateFileResponse JsonParser is null."));

        } else if (resourceResponse.errno != 0) {
            // Only errno 0 passes. Any other value, for example 2, is thrown as a RemoteException
            // built from errno, alertmsg and the whole parsed response.
            throw BaseServiceHelper.buildRemoteException(resourceResponse.errno, resourceResponse.alertmsg,
                    resourceResponse);
        }
        return resourceResponse;
    }

    @Override
    public final CreateFileResponse parse(HttpResponse httpResponse) throws JSONException, RemoteException, IOException {
        // Delegates to the static method. The parser holds no state, so one instance can serve
        // many responses.
        return parseCreateFile(httpResponse);
    }
}
