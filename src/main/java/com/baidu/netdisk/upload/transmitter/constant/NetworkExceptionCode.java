/*
 * Network failure codes from 101 to 105, inherited by ErrorCodeMapper.
 */
package com.baidu.netdisk.upload.transmitter.constant;

public interface NetworkExceptionCode {
    int NETWORK_NOT_AVAILABLE = 101;
    int NETWORK_NO_CONNECTION = 102;
    int WAITING_FOR_WIFI = 103;
    int NETWORK_VERIFY_CHECKING = 104;
    int NETWORK_REFUSE = 105;
}
