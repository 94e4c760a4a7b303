/*
 * Holds one entry of a file listing filtered by category, with each field bound by Gson's
 * SerializedName to the JSON key of the same name, and passes that entry through an Android
 * Parcel. writeToParcel writes the fields in a fixed order and CREATOR reads them back in that
 * same order, so a change to one must be made to the other. The nullable thumbnail goes last and
 * is preceded by an int flag: 1 when it is present and 0 when it is absent.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize
import kotlinx.parcelize.parcelableCreator

import unnamed.CommonUtils

/**
 * 根据文件分类查看文件列表
 */
@Keep
@Suppress("SerialVersionUIDInSerializableClass")
data class CloudCategoryFileInfo(
        /**
         * 分类ID
         */
        @SerializedName("category")
        var category: Int = -1,
        /**
         * 文件id
         */
        @SerializedName("fs_id")
        var fs_id: Long = 0,
        @SerializedName("md5")
        var md5: String = "",
        /**
         * 是目录么
         */
        @SerializedName("isdir")
        var isdir: Int = 0,
        @SerializedName("local_ctime")
        val local_ctime: Long = 0,
        @SerializedName("local_mtime")
        val local_mtime: Long = 0,
        @SerializedName("path")
        val path: String = "",
        /**
         * 服务器创建时间
         */
        @SerializedName("server_ctime")
        var server_ctime: Long = 0,
        /**
         * 服务器文件名
         */
        @SerializedName("server_filename")
        var server_filename: String = "",
        /**
         * 服务器修改时间
         */
        @SerializedName("server_mtime")
        var server_mtime: Long = 0,

        @SerializedName("size")
        var size: Long = 0,
        @SerializedName("thumbs")
        val thumbs: Thumb?
) : Parcelable {
    /**
     * Passes the three String fields to CommonUtils.checkNotNulls each time the constructor runs,
     * including the calls made from createFromParcel.
     */
    init {
        CommonUtils.checkNotNulls(md5, path, server_filename)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<CloudCategoryFileInfo> {
            // Reads the fields in exactly the order writeToParcel writes them. Each readString()!!
            // throws a NullPointerException if a null string was written in that slot. The final
            // int decides whether a Thumb is read with parcelableCreator or thumbs is left null.
            override fun createFromParcel(source: Parcel): CloudCategoryFileInfo = CloudCategoryFileInfo(
                    source.readInt(),// category
                    source.readLong(),// fs_id
                    source.readString()!!, // md5
                    source.readInt(),   // isdir
                    source.readLong(),  // local_ctime
                    source.readLong(),  // local_mtime
                    source.readString()!!,    // path
                    source.readLong(),  // server_ctime
                    source.readString()!!,    // server_filename
                    source.readLong(),  // server_mtime
                    source.readLong(),  // size
                    if (source.readInt() != 0) parcelableCreator<Thumb>().createFromParcel(source) else null // thumbs
            )

            // Gives Parcel an array of the requested size filled with nulls, for reading typed
            // arrays of this class.
            override fun newArray(size: Int): Array<CloudCategoryFileInfo?> = arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(category)
            writeLong(fs_id)
            writeString(md5)
            writeInt(isdir)
            writeLong(local_ctime)
            writeLong(local_mtime)
            writeString(path)
            writeLong(server_ctime)
            writeString(server_filename)
            writeLong(server_mtime)
            writeLong(size)
            // 可空参数
            if (thumbs != null) {
                // The flag value 1 tells createFromParcel that Thumb data follows.
                writeInt(1)
                thumbs.writeToParcel(this, 0)
            } else {
                // The flag value 0 means no Thumb data follows, so the reader sets thumbs to null.
                writeInt(0)
            }
        }
    }
}
