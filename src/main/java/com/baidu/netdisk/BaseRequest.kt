/*
 * Open parcelable request base carrying an is_check_network flag that defaults to true.
 */
package com.baidu.netdisk

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
open class BaseRequest (
    @SerializedName("is_check_network")
    val isCheckNetwork: Boolean = true
) : Parcelable {
    override fun describeContents() = 0
}
