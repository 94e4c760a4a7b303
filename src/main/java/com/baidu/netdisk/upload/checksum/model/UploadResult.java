/*
 * Result wrapper that holds a success flag, an optional ErrorResult and task models grouped by an
 * integer key. Both factories build it from an ErrorCode.
 */
package com.baidu.netdisk.upload.checksum.model;

import com.baidu.netdisk.external.ErrorCode;
import com.baidu.netdisk.transmit.UploadTaskModel;

import java.util.ArrayList;
import java.util.HashMap;

public final class UploadResult {
    public boolean success = false;
    public ErrorResult error;
    Object payload;
    public HashMap<Integer, ArrayList<UploadTaskModel>> taskGroups;

    public static UploadResult fromError(ErrorCode err) {
        UploadResult result = new UploadResult();

        // success is true only when err's errno equals ERROR_DEFAULT's. An ErrorResult is attached
        // in that case too.
        result.success = err.mErrno == ErrorCode.ERROR_DEFAULT.mErrno;
        ErrorResult errResult = new ErrorResult();
        errResult.errno = err.mErrno;
        errResult.errmsg = err.mErrmsg;
        result.error = errResult;
        result.payload = null;
        return result;
    }

    public static UploadResult createFrom(ErrorCode err) {
        return fromError(err);
    }
}
