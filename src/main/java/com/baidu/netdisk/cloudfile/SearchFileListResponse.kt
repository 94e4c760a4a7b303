/*
 * Holds search hits decoded by Gson from "list" and "has_more", and writes them to a Parcel in the
 * layout its nested creator reads back. A null list comes back as null rather than as an empty
 * list.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcel
import android.os.Parcelable
import com.baidu.netdisk.network.response.BaseResponse
import com.google.gson.annotations.SerializedName

class SearchFileListResponse constructor(
    @SerializedName(value = "list") val searchList: List<SearchFileInfo>?,
    @SerializedName(value = "has_more") val hasMore: Int,
) : BaseResponse() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For example, a list of 2 writes 1, 2, two parcelables, then hasMore; a null list writes
        // 0 and then hasMore.
        if (searchList != null) {
            dest.writeInt(1)
            dest.writeInt(searchList!!.size)
            for (info in searchList) {
                dest.writeParcelable(info, flags)
            }
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(hasMore)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchFileListResponse> = SearchFileListCreator()
    }

    class SearchFileListCreator : Parcelable.Creator<SearchFileListResponse> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): SearchFileListResponse {
            // The size is read only when the flag is non-zero, matching writeToParcel, so hasMore
            // stays aligned.
            val hasData = source.readInt() != 0
            var searchList: MutableList<SearchFileInfo?>? = null
            if (hasData) {
                val size = source.readInt()
                searchList = ArrayList(size)
                repeat(size) {
                    val info =
                        source.readParcelable<SearchFileInfo>(SearchFileListResponse::class.java.classLoader)
                    searchList.add(info)
                }
            }
            val hasMore = source.readInt()
            return SearchFileListResponse(
                searchList as List<SearchFileInfo>?,
                hasMore
            )
        }

        override fun newArray(size: Int): Array<SearchFileListResponse?> {
            return arrayOfNulls(size)
        }

    }

}
