/*
 * Error number and message, filled from an ErrorCode by UploadResult.fromError.
 */
package com.baidu.netdisk.upload.checksum.model;

public final class ErrorResult {
    public int errno;
    public String errmsg;
}
