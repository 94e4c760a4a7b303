package com.baidu.netdisk.config

import android.os.Parcelable
import androidx.annotation.Keep
import com.baidu.netdisk.network.response.BaseResponse
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * 个人云配置接口响应
 */
@Keep
@Parcelize
class CloudConfigResponse(
    @SerializedName("data")
    val rawConfig: RawCloudConfig?
) : BaseResponse(), Parcelable
