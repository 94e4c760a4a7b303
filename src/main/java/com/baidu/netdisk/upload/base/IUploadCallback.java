/*
 * Receives the UploadResult of an upload through one callback method.
 */
package com.baidu.netdisk.upload.base;

import com.baidu.netdisk.upload.checksum.model.UploadResult;

public interface IUploadCallback {

    void onResult(UploadResult uploadResult);
}
