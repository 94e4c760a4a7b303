/*
 * Holds a file-list request's parameters as a Parcelize data class; with no arguments, dir is "/",
 * url is SortField.NAME, start is 0 and num is 100.
 */
package com.baidu.netdisk.cloudfile

import androidx.annotation.Keep

import com.baidu.netdisk.BaseRequest

import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class FileListRequest(
        var dir: String = "/",
        var deviceId: String = "",
        var fromExclusive: Boolean = false,
        var url: SortField = SortField.NAME,
        var desc: String = "",
        var start: Int = 0,
        var num: Int = 100
) : BaseRequest()
