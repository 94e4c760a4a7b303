package com.baidu.netdisk.cloudfile

import android.os.Parcelable

import androidx.annotation.Keep

import com.baidu.netdisk.model.QuotaInfo
import com.baidu.netdisk.network.response.BaseResponse
import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * 配额查询的回复信息
 */
@Keep
@Parcelize
data class QuotaResponse(
    @SerializedName("data")
    var data: QuotaInfo?
) : BaseResponse(), Parcelable
