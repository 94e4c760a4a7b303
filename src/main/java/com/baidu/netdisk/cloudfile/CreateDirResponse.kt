/*
 * Maps a JSON reply about a created directory onto mutable fields through the @SerializedName
 * keys, and is Parcelable so it can be passed between Android components.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcelable

import androidx.annotation.Keep

import com.baidu.netdisk.network.response.BaseResponse
import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Every parameter has a default, so a no-argument constructor exists and keys absent from the JSON
 * leave zero or null.
 */
@Keep
@Parcelize
class CreateDirResponse(
        @SerializedName("fs_id") var mFsId: Long = 0,
        @SerializedName("path") var mPath: String? = null,
        @SerializedName("size") var mSize: Long = 0,
        @SerializedName("ctime") var mCTime: Long = 0,
        @SerializedName("mtime") var mMTime: Long = 0,
        @SerializedName("md5") var mMd5: String? = null,
        @SerializedName("status") var mStatus: Int = 0,
        @SerializedName("isdir") var mIsDir: Int = 0,
        @SerializedName("name") var mName: String? = null,
        @SerializedName("server_filename") var mServerFilename: String? = null
) : BaseResponse(), Parcelable
