/*
 * Immutable Parcelable account value that can be passed between Android components; only appId and
 * thirdID have to be supplied.
 */
package com.baidu.netdisk.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

/**
 * The other three properties default to empty strings, and toString lists all five in declaration
 * order.
 */
@Keep
@Parcelize
data class Account(val appId: String,
                   val thirdID: String,
                   val from: String = "",
                   val exclusivePathPrefix: String = "",
                   val currentDeviceId: String = "")
    : Parcelable {
    override fun toString(): String {
        return "Account(appId=$appId, thirdID=$thirdID, from=$from, exclusivePathPrefix=$exclusivePathPrefix, " +
                "currentDeviceId=$currentDeviceId)"
    }
}
