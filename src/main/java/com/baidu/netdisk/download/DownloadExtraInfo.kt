/*
 * Carries the dlink that AddDownloadJob serializes with Gson, under the key dlink, into a task's
 * extraInfo.
 */
package com.baidu.netdisk.download

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DownloadExtraInfo(
        @SerializedName("dlink")
        val dlink: String
) : Parcelable {
    private constructor() : this("")
}
