/*
 * Holds one source and target pair, read by Gson from JSON keys from and to, and passed as a
 * Parcelable.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * 操作文件信息(from:源文件,to:新文件)
 */
@Keep
@Parcelize
data class OperationFileInfo(
    @SerializedName("from")
    var from: String?,
    @SerializedName("to")
    var to: String?
) : Parcelable {
    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
