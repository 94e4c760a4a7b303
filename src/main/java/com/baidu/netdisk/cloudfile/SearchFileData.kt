package com.baidu.netdisk.cloudfile

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

/**
 * 一页搜索结果及是否还有下一页
 */
@Keep
@Parcelize
data class SearchFileData(
    val list: List<SearchFileInfo>?,
    val hasMore: Boolean
) : Parcelable
