/*
 * Maps transfer error codes to readable text and to the public ErrorCode values. The network codes
 * come through the implemented interfaces, while the other codes are literal numbers.
 */
package com.baidu.netdisk.upload.transmitter.constant;

import com.baidu.netdisk.external.ErrorCode;
import com.baidu.netdisk.upload.transmitter.PCSTransmitErrorCode;

public final class ErrorCodeMapper implements PCSTransmitErrorCode, NetworkExceptionCode, ShareLinkErrorCode, UploadExceptionCode {

    /**
     * Only codes 101 to 104 get their own text. NETWORK_REFUSE (105), like any other code, falls
     * back to the generic message.
     */
    public static String describeError(int pcsError) {
        switch (pcsError) {
            case NETWORK_NOT_AVAILABLE:
                return "network connect but not available";
            case NETWORK_NO_CONNECTION:
                return "network not connected";
            case WAITING_FOR_WIFI:
                return "waiting for wifi";
            case NETWORK_VERIFY_CHECKING:
                return "network verify checking";
        }
        return "other unknown error";
    }

    public static ErrorCode toErrorCode(int pcsError) {
        switch (pcsError) {
            case 1:
                return ErrorCode.ERROR_LOCAL_FILE_NOT_EXIST;

            case 6:
                return ErrorCode.ERROR_LOCAL_FILE_IS_IMPERFECT;

            case 2:
                return ErrorCode.ERROR_NO_SPACE;

            // Codes 101 and 102 both collapse to the no-connection case; for example,
            // toErrorCode(102) returns ERROR_NETWORK_NO_CONNECTION.
            case NETWORK_NOT_AVAILABLE:
            case NETWORK_NO_CONNECTION:
                return ErrorCode.ERROR_NETWORK_NO_CONNECTION;

            case WAITING_FOR_WIFI:
                return ErrorCode.ERROR_WAITING_FOR_WIFI;

            case 7:
                return ErrorCode.ERROR_ACCOUNT_BANNED;

            case 4:
                return ErrorCode.ERROR_UPLOAD_BY_OTHER_APP;

            case 8:
                return ErrorCode.ERROR_FILE_NAME_ILLEGAL;

            case 5:
                return ErrorCode.ERROR_HAS_NO_PRIVILEGE;

            case 9:
                return ErrorCode.ERROR_PARAMS_ERROR;

            case 10:
                return ErrorCode.ERROR_FILE_MORE_NUMBER;

            case 11:
                return ErrorCode.ERROR_FILE_SIZE_LIMIT;

            case 31041:
                return ErrorCode.ERROR_LOGIN_EXPIRED;

            // Unlisted codes, including 3, 104 and 105, map here.
            default:
                return ErrorCode.ERROR_DEFAULT;
        }
    }
}
