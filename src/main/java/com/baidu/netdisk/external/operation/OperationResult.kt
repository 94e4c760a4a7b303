/*
 * Operation result that Gson maps from JSON keys taskid and info; Parcelize generates its
 * Parcelable code.
 */
package com.baidu.netdisk.external.operation

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class OperationResult(
    @SerializedName("taskid")
    val taskID: Long,
    @SerializedName("info")
    val info: List<OperationResultFile>
) : Parcelable
