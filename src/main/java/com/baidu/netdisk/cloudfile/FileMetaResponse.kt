/*
 * Gson-parsed response body holding file metadata entries under the JSON key list.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcelable
import androidx.annotation.Keep
import com.baidu.netdisk.network.response.BaseResponse
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Extends BaseResponse and is Parcelable for passing between components.
 */
@Keep
@Parcelize
data class FileMetaResponse(
    @SerializedName("list")
    val list: List<FileMetaInfo>
) : BaseResponse(), Parcelable
