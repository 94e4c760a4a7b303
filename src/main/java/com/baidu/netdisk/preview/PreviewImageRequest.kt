/*
 * Parcelable image-preview request holding the read-only image bean list and an integer
 * indexDefault.
 */
package com.baidu.netdisk.preview

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class PreviewImageRequest(
    val imageViewBeans: List<ImageViewBean>,
    val indexDefault: Int,
) : Parcelable
