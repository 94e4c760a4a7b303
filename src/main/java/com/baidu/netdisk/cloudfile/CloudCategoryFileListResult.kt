/*
 * Wraps a category listing request together with its CloudCategoryFileData result so that both can
 * pass through a Parcel as one object, and either of them may be null. Each part is written as an
 * int presence flag, followed by that object's own parcel data only when the flag is 1. CREATOR
 * reads the flags and the parts in the same order, request first and then data.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.android.parcel.Parcelize

/**
 * 根据文件分类查看文件列表
 */
@Keep
@Suppress("SerialVersionUIDInSerializableClass")
data class CloudCategoryFileListResult constructor(
        val request: CategoryFileListRequest?,
        val data: CloudCategoryFileData?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CloudCategoryFileListResult> {
            // The order of the reads must match writeToParcel. Reading data before request would
            // apply each flag to the wrong part.
            override fun createFromParcel(source: Parcel): CloudCategoryFileListResult = CloudCategoryFileListResult(
                    if (source.readInt() != 0) CategoryFileListRequest.CREATOR.createFromParcel(source) else null, // request
                    if (source.readInt() != 0) CloudCategoryFileData.CREATOR.createFromParcel(source) else null // data
            )

            override fun newArray(size: Int): Array<CloudCategoryFileListResult?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // 可空参数
            if (request != null) {
                writeInt(1)
                request.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
            // 可空参数
            if (data != null) {
                writeInt(1)
                data.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
        }
    }
}
