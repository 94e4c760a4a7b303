/*
 * Checked exception that carries the server's error code and the Response it came with, so callers
 * can branch on the code or inspect the reply.
 */
package com.baidu.netdisk.network.exception;

import com.baidu.netdisk.network.response.Response;

/**
 * 服务端返回非0 errno
 */
public class RemoteException extends Exception {

    private final int errorCode;

    private final Response response;

    public RemoteException(int errorCode, String message, Response response) {
        super(message);
        this.errorCode = errorCode;
        this.response = response;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Response getResponse() {
        return response;
    }
}
