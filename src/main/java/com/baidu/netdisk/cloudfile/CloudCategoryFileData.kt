/*
 * Carries one page of category file entries through a Parcel. writeToParcel writes an int presence
 * flag, then the typed list when it is present, then hasMore as 0 or 1. CREATOR reads the same
 * fields in the same order, so the two must change together.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * 一页分类文件及是否还有下一页
 */
@Keep
@Suppress("SerialVersionUIDInSerializableClass")
data class CloudCategoryFileData constructor(
    val list: List<CloudCategoryFileInfo>?,
    val hasMore: Boolean
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CloudCategoryFileData> {
            // A presence flag, then the items when present, then hasMore, as writeToParcel
            // writes them.
            override fun createFromParcel(source: Parcel): CloudCategoryFileData {
                // A zero flag means the list was null when it was written. An empty list still
                // writes 1 and comes back as an empty list, not as null.
                val list = if (source.readInt() != 0) {
                    source.createTypedArrayList(CloudCategoryFileInfo.CREATOR)
                } else {
                    null
                }
                return CloudCategoryFileData(list, source.readInt() != 0)
            }

            override fun newArray(size: Int): Array<CloudCategoryFileData?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            if (list != null) {
                writeInt(1)
                writeTypedList(list)
            } else {
                writeInt(0)
            }
            writeInt(if (hasMore) 1 else 0)
        }
    }
}
