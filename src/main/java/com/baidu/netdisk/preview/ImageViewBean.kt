/*
 * Parcelable holder for a single image's source Uri, used as PreviewImageRequest's list element.
 */
package com.baidu.netdisk.preview

import android.net.Uri
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class ImageViewBean(
    val sourceUri: Uri,
) : Parcelable
