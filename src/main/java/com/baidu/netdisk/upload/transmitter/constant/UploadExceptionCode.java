package com.baidu.netdisk.upload.transmitter.constant;

/**
 * 上传异常的错误码
 */
public interface UploadExceptionCode {
}
