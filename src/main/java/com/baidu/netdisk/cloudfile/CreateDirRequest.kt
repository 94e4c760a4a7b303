/*
 * Describes a request to create a folder at path on the storage device named by deviceId. Over a
 * Parcel it is carried as two strings, written and read in the order deviceId, then path.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.baidu.netdisk.BaseRequest

import kotlinx.android.parcel.Parcelize

/**
 * 新建文件夹
 */
@Keep
@Suppress("SerialVersionUIDInSerializableClass")
data class CreateDirRequest constructor(
    /**
     * 存储设备 ID
     */
    val deviceId: String,

    val path: String
) : BaseRequest() {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CreateDirRequest> {
            // Reads deviceId and then path, matching writeToParcel. Each !! throws a
            // NullPointerException if a null string was stored.
            override fun createFromParcel(source: Parcel) =
                CreateDirRequest(source.readString()!!, source.readString()!!)

            override fun newArray(size: Int): Array<CreateDirRequest?> = arrayOfNulls(size)
        }
    }

    /**
     * Prints only the two constructor properties.
     */
    override fun toString() =
        "CreateDirRequest(deviceId=$deviceId, path=$path)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(deviceId)
            writeString(path)
        }
    }
}
