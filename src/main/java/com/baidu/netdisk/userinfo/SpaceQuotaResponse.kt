package com.baidu.netdisk.userinfo

import com.baidu.netdisk.network.response.BaseResponse
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Class for get user quota info.
 */
@Parcelize
class SpaceQuotaResponse(
    @SerializedName("total") val total: Long,
    @SerializedName("used") val used: Long) : BaseResponse()
