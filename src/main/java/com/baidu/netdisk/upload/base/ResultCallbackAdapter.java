package com.baidu.netdisk.upload.base;

import com.baidu.netdisk.upload.checksum.model.UploadResult;

/**
 * Hands results on to the wrapped callback; with no callback the result is dropped.
 */
public final class ResultCallbackAdapter implements IUploadCallback {

    private final IUploadCallback callback;

    public ResultCallbackAdapter(IUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(UploadResult uploadResult) {
        if (callback != null) {
            callback.onResult(uploadResult);
        }
    }
}
