/*
 * Server config payload whose media_rate may be null; loadCloudConfig treats null as enabled.
 */
package com.baidu.netdisk.config

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
class RawCloudConfig(
    @SerializedName("media_rate")
    val mediaRate: Int?
) : Parcelable
