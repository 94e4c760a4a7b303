/*
 * Holds one file entry from a search response. Gson fills each field from the JSON key named in
 * its SerializedName, and Parcelize generates the Parcelable code so an entry can be passed
 * between Android components.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Keep stops code shrinking from renaming or removing the class, which Gson's reflection relies
 * on. isDir is an integer flag rather than a Boolean, and thumbs may be null.
 */
@Keep
@Parcelize
data class SearchFileInfo(
    @SerializedName("category")
    val category: Int = 0,
    @SerializedName("fs_id")
    val fs_id: Long = 0L,
    @SerializedName("isdir")
    val isDir: Int = 0,
    @SerializedName("local_ctime")
    val local_ctime: Long = 0L,
    @SerializedName("local_mtime")
    val local_mtime: Long = 0L,
    @SerializedName("path")
    val path: String = "",
    @SerializedName("server_ctime")
    val server_ctime: Long = 0L,
    @SerializedName("server_filename")
    var server_filename: String = "",
    @SerializedName("server_mtime")
    val server_mtime: Long = 0L,
    @SerializedName("md5")
    val md5: String = "",
    @SerializedName("size")
    val size: Long = 0,
    @SerializedName("thumbs")
    val thumbs: Thumb?) : Parcelable {
}
