/*
 * The value handed to getFileMeta's callback.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

/**
 * Keeps the originating request beside its FileMetaData.
 */
@Keep
@Parcelize
data class FileMetaResult(
    val request: FileMetaRequest,
    val data: FileMetaData,
): Parcelable
