/*
 * Base for server responses: it maps the JSON keys errno and show_msg onto errno and alertmsg,
 * with errno defaulting to 0 when absent.
 */
package com.baidu.netdisk.network.response

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * 用来封装服务器返回的错误码和错误信息
 */
@Keep
@Parcelize
open class BaseResponse(
        /**
         * 服务器返回码
         */
        @SerializedName("errno")
        var errno: Int = 0,

        /**
         * 错误信息
         */
        @SerializedName("show_msg")
        var alertmsg: String? = null) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }
}
