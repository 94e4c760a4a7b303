/*
 * Converts an ErrorCode to ErrorInfo; requireNonNull throws NullPointerException when mErrmsg is
 * null.
 */
package com.baidu.netdisk.external.operation

import androidx.annotation.Keep
import com.baidu.netdisk.external.ErrorCode
import java.util.Objects

@Keep
fun ErrorCode.toErrorInfo(): ErrorInfo {
    return ErrorInfo(this.mErrno, Objects.requireNonNull(this.mErrmsg))
}
