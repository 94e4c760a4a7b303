/*
 * Pairs a request with the data returned for it, which may be null.
 */
package com.baidu.netdisk.preview

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class AudioToDocCreateResult(
    val request: AudioToDocRequest,
    val data: AudioToDocCreateData?
) : Parcelable
