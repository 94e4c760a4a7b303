/*
 * Wraps the audio-to-doc data object found under the JSON key data and inherits errno and show_msg
 * handling from BaseResponse.
 */
package com.baidu.netdisk.preview

import android.os.Parcelable
import androidx.annotation.Keep
import com.baidu.netdisk.network.response.BaseResponse
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
class AudioToDocCreateResponse(
        @SerializedName("data")
        val data: AudioToDocCreateData?
) : BaseResponse(), Parcelable
