/*
 * Shared callback for upload and backup progress, reporting success with a remote path, failure
 * with a code and message, and byte counts.
 */
package com.baidu.netdisk.upload.transmitter.statuscallback;

/**
 * 上传、备份进度回调接口
 */
public interface IStatusCallback {

    int UPLOAD = 1;

    int BACKUP = 2;

    String UPLOAD_RESP_DATA = "upload_resp_data";

    /**
     * 上传成功时执行
     */
    void onSuccess(String remotePath);

    /**
     * 上传失败时执行
     */
    void onFailed(int errcode, String errorMsg);

    /**
     * 获取进度
     */
    int onUpdate(long finishByte, long total);
}
