/*
 * Pairs a FileListRequest with its SdkCloudFileResponse so that the two pass through a Parcel
 * together, and either may be null. writeToParcel writes an int flag before each part, 1 followed
 * by the part's data or just 0, and CREATOR reads them back in the same order, request first and
 * then response.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.android.parcel.Parcelize
import kotlinx.parcelize.parcelableCreator

@Keep
@Suppress("SerialVersionUIDInSerializableClass")
data class CloudFileListInfo constructor(
    val fileListRequest: FileListRequest?,
    val sdkCloudFileResponse: SdkCloudFileResponse?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CloudFileListInfo> {
            // FileListRequest is rebuilt through parcelableCreator and the response through its
            // CREATOR field. Both reads depend on the flag that comes directly before each part.
            override fun createFromParcel(source: Parcel) = CloudFileListInfo(
                if (source.readInt() != 0) parcelableCreator<FileListRequest>().createFromParcel(source) else null,
                if (source.readInt() != 0) SdkCloudFileResponse.CREATOR.createFromParcel(source) else null)

            override fun newArray(size: Int): Array<CloudFileListInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // 可空参数
            if (fileListRequest != null) {
                writeInt(1)
                fileListRequest.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
            // 可空参数
            if (sdkCloudFileResponse != null) {
                writeInt(1)
                sdkCloudFileResponse.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
        }
    }
}
