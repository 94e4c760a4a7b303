/*
 * Describes one search query, with defaults for directory, paging, page size, category and
 * expireHour. It extends BaseRequest and is Parcelable.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcelable
import androidx.annotation.Keep
import com.baidu.netdisk.BaseRequest
import kotlinx.android.parcel.Parcelize

/**
 * Only key has no default, so every caller must supply at least the keyword.
 */
@Keep
@Parcelize
data class SearchFileRequest(val key: String,//关键词
                             val dir: String = "/",//查询目录
                             val page: Int = 1,//from 1
                             val num: Int = 100,
                             val category: CloudFileCategory = CloudFileCategory.DEFAULT,
                             val expireHour: Int = 8) : BaseRequest(), Parcelable
