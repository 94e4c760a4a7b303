/*
 * Holds a task's progress with the same fields and JSON keys as QueryOperationResponse, but
 * without BaseResponse as parent, so none of its members come along; list holds OperationFileInfo
 * pairs.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * 查询操作进度的回复信息
 */
@Keep
@Parcelize
data class QueryOperationResult(
    @SerializedName("task_errno")
    val taskErrno: Int = 0,
    @SerializedName("task_error")
    val taskError: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("progress")
    val progress: Int = 0,
    @SerializedName("list")
    val list: List<OperationFileInfo>?,
    @SerializedName("total")
    val total: Int = 0
) : Parcelable {
    /**
     * Zero, since no field writes a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }
}
