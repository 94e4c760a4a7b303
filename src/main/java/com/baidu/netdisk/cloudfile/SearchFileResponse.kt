package com.baidu.netdisk.cloudfile

import android.os.Parcelable
import com.baidu.netdisk.network.response.BaseResponse
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * 文件搜索请求的响应结果
 */
@Parcelize
data class SearchFileResponse(
    @SerializedName("list") val list: List<SearchFileInfo>?,
    @SerializedName("has_more") val hasMore: Boolean
) : BaseResponse(), Parcelable
