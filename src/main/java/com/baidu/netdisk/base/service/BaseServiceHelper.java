/*
 * Shared checks for service requests: isNetWorkAvailable reports a missing connection to the
 * caller's ResultReceiver, and buildRemoteException wraps an error number, a message and the
 * server response in a RemoteException.
 */
package com.baidu.netdisk.base.service;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.baidu.netdisk.base.service.constant.BaseStatus;
import com.baidu.netdisk.external.ErrorCode;
import com.baidu.netdisk.external.operation.ErrorInfo;
import com.baidu.netdisk.kernel.util.network.ConnectivityState;
import com.baidu.netdisk.network.exception.RemoteException;
import com.baidu.netdisk.network.response.Response;

/**
 * 服务请求的公共检查
 */
public class BaseServiceHelper {

    /**
     * Without a connection the receiver, if any, gets FAILED with ERROR_NETWORK_NO_CONNECTION
     * under "task_result_error_key", and false is returned.
     */
    public static boolean isNetWorkAvailable(Context context, ResultReceiver receiver) {
        // When the device is connected, the receiver is not called at all; only the failure path
        // reports back.
        if (ConnectivityState.isConnected(context)) {
            return true;
        }
        // A null receiver still yields false, only with no one told why.
        if (receiver != null) {
            Bundle extras = new Bundle();
            extras.putParcelable("task_result_error_key", new ErrorInfo(
                    ErrorCode.ERROR_NETWORK_NO_CONNECTION.mErrno, ErrorCode.ERROR_NETWORK_NO_CONNECTION.mErrmsg));
            receiver.send(BaseStatus.FAILED, extras);
        }
        return false;
    }

    public static RemoteException buildRemoteException(int errno, String message, Response response) {
        return new RemoteException(errno, message, response);
    }
}
