package com.baidu.netdisk.cloudfile

import android.os.Parcelable

import com.baidu.netdisk.network.response.BaseResponse
import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * 功能: 文件列表返回内容
 * @param list 本页文件信息列表
 * @param hasMore 是否还有下一页
 */
@Parcelize
data class CloudCategoryFileResponse(
    @SerializedName("list")
    val list: List<CloudCategoryFileInfo>?,
    @SerializedName("has_more")
    var hasMore: Boolean
) : BaseResponse(), Parcelable
