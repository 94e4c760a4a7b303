/*
 * Holds one text segment as nullable integers s and e plus a string t, each read by Gson from the
 * matching JSON key.
 */
package com.baidu.netdisk.preview

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * 音频转写获取指令返回值
 */
@Keep
@Parcelize
data class AudioToDocGetText(
    @SerializedName("s")
    val s: Int?,
    @SerializedName("e")
    val e: Int?,
    @SerializedName("t")
    val t: String?
) : Parcelable {
    override fun toString(): String {
        return "AudioToDocGetText(s=$s, e=$e, t=$t)"
    }
}
