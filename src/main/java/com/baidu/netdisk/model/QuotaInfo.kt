/*
 * Storage total and used amount, read from the JSON keys quota and used, and passed between
 * components as a Parcelable.
 */
package com.baidu.netdisk.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Both values are mutable and default to -1 until set.
 */
@Keep
@Parcelize
data class QuotaInfo(@SerializedName("quota")
                     var quota: Long = -1,

                     @SerializedName("used")
                     var used: Long = -1) : Parcelable {
    override fun toString(): String {
        return "QuotaInfo(quota=$quota, used=$used)"
    }
}
