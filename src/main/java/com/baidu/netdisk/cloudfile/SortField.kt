/*
 * Names the sort fields time, name and size, each holding its lowercase text form in value.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
enum class SortField(val value: String) : Parcelable {
    TIME(value = "time"),
    NAME(value = "name"),
    SIZE(value = "size"),
}
