/*
 * Pairs the request that was made with the SearchFileData returned for it.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class SearchFileResult(
    val request: SearchFileRequest,
    val data: SearchFileData) : Parcelable
