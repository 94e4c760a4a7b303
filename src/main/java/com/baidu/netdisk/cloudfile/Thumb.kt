/*
 * Holds three thumbnail URLs that Gson parses from url1, url2 and url3, each empty by default,
 * passed between components as a Parcelable.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class Thumb(
    @SerializedName("url1")
    val url1: String = "",
    @SerializedName("url2")
    val url2: String = "",
    @SerializedName("url3")
    val url3: String = ""
) : Parcelable
