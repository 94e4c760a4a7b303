package com.baidu.netdisk.userinfo

import com.baidu.netdisk.network.response.BaseResponse
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Class for get user info response.
 */
@Parcelize
class UserInfoResponse(@SerializedName("baidu_name") val baiduName: String?,
                       @SerializedName("netdisk_name") val netdiskName: String?,
                       @SerializedName("avatar_url") val avatarUrl: String?,
                       @SerializedName("vip_type") val vipType: Int?,
                       @SerializedName("uk") val uk: Long?) : BaseResponse()
