/*
 * Holds one cloud file's metadata as an immutable record that Gson fills from JSON and Android can
 * pass as a Parcelable; FileMetaResponse carries a list of them.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Keys filename, fs_id and isdir land in server_filename, fsid and isDir; isDir stays an Int
 * rather than a Boolean.
 */
@Keep
@Parcelize
data class FileMetaInfo(
    @SerializedName("category")
    val category: Int = 0, // 分类
    @SerializedName("dlink")
    val dlink: String?, // 下载链接
    @SerializedName("duration")
    val duration: Long?, // 时长
    @SerializedName("filename")
    val server_filename: String = "", // 文件名
    @SerializedName("fs_id")
    val fsid: Long = 0, // fs的id
    @SerializedName("isdir")
    val isDir: Int = 0, // 是否为文件夹
    @SerializedName("md5")
    val md5: String = "", // 文件的md5
    @SerializedName("path")
    val path: String = "", // 文件路径
    @SerializedName("server_ctime")
    val server_ctime: Long = 0, // 服务器创建时间
    @SerializedName("server_mtime")
    val server_mtime: Long = 0, // 服务器修改时间
    @SerializedName("size")
    val size: Long = 0, // 文件大小
    @SerializedName("thumbs")
    val thumbs: Thumb? // 缩略图
) : Parcelable
