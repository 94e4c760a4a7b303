/*
 * Reports an upload's result: the file name, size and destination, or a failure message.
 */
package com.valmera.evolvereader.wifitransfer.server;

public interface IUploadCallback {
    /**
     * 上传成功时调用该方法
     */
    void success(String fileName, long fileSize, String destPath);

    /**
     * 上传失败时调用该方法
     */
    void failed(String msg);
}
