/*
 * Gives sort direction as a string flag: ASC maps to "0" and DESC to "1".
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
enum class SortType(val value: String) : Parcelable {
    ASC(value = "0"),
    DESC(value = "1");
}
