/*
 * Wraps the data block found under the JSON key data, adding whatever BaseResponse holds; data
 * stays null when absent.
 */
package com.baidu.netdisk.preview

import android.os.Parcelable

import androidx.annotation.Keep

import com.baidu.netdisk.network.response.BaseResponse
import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
class AudioToDocGetResponse(
    @SerializedName("data")
    val data: AudioToDocGetData?
) : BaseResponse(), Parcelable
