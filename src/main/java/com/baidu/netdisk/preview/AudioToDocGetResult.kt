/*
 * Pairs an AudioToDocRequest with the data block fetched for it; the request is required, while
 * data may be null.
 */
package com.baidu.netdisk.preview

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class AudioToDocGetResult(
    val request: AudioToDocRequest,
    val data: AudioToDocGetData?
) : Parcelable {
    override fun toString(): String {
        return "AudioToDocGetResult(request=$request, data=$data)"
    }
}
