/*
 * Generic result holder whose error and data fields may each be null.
 */
package com.baidu.netdisk.external.operation

import androidx.annotation.Keep

@Keep
data class TransmitterResult<T>(val errorInfo: ErrorInfo?, val data: T?)
