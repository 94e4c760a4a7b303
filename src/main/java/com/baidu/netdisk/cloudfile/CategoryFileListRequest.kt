/*
 * Request for one page of cloud files in a category, with page size, sort field and direction, an
 * optional parent path and an expireHour value, passed between components as a Parcelable.
 * writeToParcel and CREATOR must keep the same field order, and enums travel as their ordinals.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.baidu.netdisk.BaseRequest

/**
 * 按分类查询文件列表，page 从1开始
 */
@Keep
@Suppress("SerialVersionUIDInSerializableClass")
data class CategoryFileListRequest constructor(
    val category: CloudFileCategory?,
    val page: Int = 1,
    val num: Int = 100,
    val order: SortField = SortField.TIME,
    val desc: SortType = SortType.DESC,
    val parentPath: String? = null,
    val expireHour: Int = 8
) : BaseRequest() {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CategoryFileListRequest> {
            // Reads follow writeToParcel; a category ordinal of -1 stands for null.
            override fun createFromParcel(source: Parcel): CategoryFileListRequest {
                val categoryOrdinal = source.readInt()
                // Ordinals are looked up in values(), so if the constants of CloudFileCategory,
                // SortField or SortType differ in order between writer and reader, a value maps to
                // another constant, and an ordinal out of range throws.
                return CategoryFileListRequest(
                    if (categoryOrdinal >= 0) CloudFileCategory.values()[categoryOrdinal] else null,
                    source.readInt(),
                    source.readInt(),
                    SortField.values()[source.readInt()],
                    SortType.values()[source.readInt()],
                    source.readString(),
                    source.readInt()
                )
            }

            override fun newArray(size: Int): Array<CategoryFileListRequest?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(category?.ordinal ?: -1)
            writeInt(page)
            writeInt(num)
            writeInt(order.ordinal)
            writeInt(desc.ordinal)
            writeString(parentPath)
            writeInt(expireHour)
        }
    }
}
