/*
 * Parcelable audio-to-document request keyed by fsid and md5; the mutable page field defaults to
 * 0.
 */
package com.baidu.netdisk.preview

import androidx.annotation.Keep
import com.baidu.netdisk.BaseRequest
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class AudioToDocRequest(
    val fsid: String,
    val md5: String,
    var page: Int = 0,
) : BaseRequest()
