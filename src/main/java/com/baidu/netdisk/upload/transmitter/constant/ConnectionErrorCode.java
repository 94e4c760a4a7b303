package com.baidu.netdisk.upload.transmitter.constant;

/**
 * 网络连接错误码的说明
 */
public final class ConnectionErrorCode {

    private ConnectionErrorCode() {
    }

    /**
     * Same text as ErrorCodeMapper.describeError for the codes of NetworkExceptionCode.
     */
    public static String getErrorMessage(int errorCode) {
        return ErrorCodeMapper.describeError(errorCode);
    }
}
