package com.baidu.netdisk.upload.transmitter;

/**
 * PCS传输的错误码
 */
public interface PCSTransmitErrorCode {
}
