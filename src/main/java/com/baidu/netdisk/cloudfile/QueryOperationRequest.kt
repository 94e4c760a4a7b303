package com.baidu.netdisk.cloudfile

import android.os.Parcelable

import androidx.annotation.Keep

import com.baidu.netdisk.BaseRequest

import kotlinx.android.parcel.Parcelize

/**
 * 查询操作进度的请求信息
 */
@Keep
@Parcelize
data class QueryOperationRequest(
    /**
     *  操作任务taskid
     */
    val taskid: String
) : BaseRequest(), Parcelable
