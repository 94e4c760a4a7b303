/*
 * Per-file entry of an operation result; Gson reads keys error and path, Parcelize makes it
 * Parcelable.
 */
package com.baidu.netdisk.external.operation

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class OperationResultFile(
    @SerializedName("error")
    val error: Int,
    @SerializedName("path")
    val path: String
) : Parcelable
