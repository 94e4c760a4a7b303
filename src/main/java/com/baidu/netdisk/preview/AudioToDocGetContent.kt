/*
 * Models one entry of a fetched transcription result as a language string and a list of text
 * segments, both nullable, so Gson can fill it and it can travel between components as a
 * Parcelable.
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
data class AudioToDocGetContent(
    @SerializedName("lantype")
    val lantype: String?,
    @SerializedName("content")
    val content: List<AudioToDocGetText?>?
) : Parcelable {
    /**
     * Nested segments print through their own toString, so a whole entry shows in one log line.
     */
    override fun toString(): String {
        return "AudioToDocGetContent(lantype=$lantype, content=$content)"
    }
}
