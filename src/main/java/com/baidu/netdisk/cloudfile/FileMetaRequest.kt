/*
 * Input to getFileMeta; FileMetaResult carries it alongside the returned data.
 */
package com.baidu.netdisk.cloudfile

import androidx.annotation.Keep
import com.baidu.netdisk.BaseRequest
import kotlinx.android.parcel.Parcelize

/**
 * Both lists lack defaults, so callers pass each one, null allowed.
 */
@Keep
@Parcelize
data class FileMetaRequest(
    val fsids: List<Long>?,
    val paths: List<String>?,
    val dlink: Boolean = false,
    val expireHour: Int = 8,
    val needMedia: Boolean = false
): BaseRequest()
