/*
 * User profile data in which every field is nullable, so partial data can be held; toString prints
 * null for any absent field.
 */
package com.baidu.netdisk.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class UserInfo(val baiduName: String?,
                    val netdiskName: String?,
                    val avatarUrl: String?,
                    val vipType: Int?,
                    val uk: Long?) : Parcelable {
    override fun toString(): String {
        return "UserInfo(baiduName=$baiduName, netdiskName=$netdiskName, avatarUrl=$avatarUrl, vipType=$vipType, uk=$uk)"
    }
}
