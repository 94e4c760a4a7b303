/*
 * Adds a page of CloudCategoryFileInfo entries and a hasMore flag to the BaseResponse fields, with
 * the list filled from the JSON key "list" by Gson. The Parcel holds errno, then alertmsg, then
 * the list flag with its items, then hasMore. The constructor takes only the list and the flag, so
 * CREATOR copies errno and alertmsg onto the rebuilt object afterwards.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcel
import android.os.Parcelable

import com.baidu.netdisk.network.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * 文件列表接口的响应，hasMore 由调用方按本页条数填写
 */
class SdkCloudFileResponse constructor(
    @SerializedName(value = "list") val list: List<CloudCategoryFileInfo>?,
    var hasMore: Boolean = false
) : BaseResponse() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(errno)
        dest.writeString(alertmsg)
        if (list != null) {
            dest.writeInt(1)
            dest.writeTypedList(list)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(if (hasMore) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SdkCloudFileResponse> {
            // Reads follow writeToParcel: errno, alertmsg, the list flag and items, hasMore.
            override fun createFromParcel(source: Parcel): SdkCloudFileResponse {
                val errno = source.readInt()
                val alertmsg = source.readString()
                val list = if (source.readInt() != 0) {
                    source.createTypedArrayList(CloudCategoryFileInfo.CREATOR)
                } else {
                    null
                }
                // hasMore is the last int in the Parcel, so it is read inside the constructor
                // call, after the list.
                return SdkCloudFileResponse(list, source.readInt() != 0).also {
                    it.errno = errno
                    it.alertmsg = alertmsg
                }
            }

            override fun newArray(size: Int): Array<SdkCloudFileResponse?> = arrayOfNulls(size)
        }
    }
}
