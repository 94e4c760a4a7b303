/*
 * Holds the category list response decoded by Gson from the "list" and "has_more" keys, and
 * carries it across a Parcel. writeToParcel and the nested creator share one layout: a presence
 * flag of 1 or 0, then, when the flag is 1, the count and each item, and finally hasMore.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcel
import android.os.Parcelable
import com.baidu.netdisk.network.response.BaseResponse
import com.google.gson.annotations.SerializedName

class CategoryFileListResponse constructor(
    @SerializedName(value = "list") val categoryList: List<CloudCategoryFileInfo>?,
    @SerializedName(value = "has_more") var hasMore: Int,
) : BaseResponse(), Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag lets a null list come back as null instead of empty; for example, a list of 3
        // writes 1, 3, three parcelables, then hasMore.
        if (categoryList != null) {
            dest.writeInt(1)
            dest.writeInt(categoryList!!.size)
            for (info in categoryList) {
                dest.writeParcelable(info, flags)
            }
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(hasMore)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryFileListResponse> = CategoryFileListCreator()
    }

    class CategoryFileListCreator : Parcelable.Creator<CategoryFileListResponse> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): CategoryFileListResponse {
            // Reads must follow writeToParcel's order exactly: flag, optional size and items, then
            // hasMore. Any mismatch shifts every later value.
            val hasData = source.readInt() != 0
            var categoryList: MutableList<CloudCategoryFileInfo?>? = null
            if (hasData) {
                val size = source.readInt()
                categoryList = ArrayList(size)
                repeat(size) {
                    // This class's loader is used to find the item class. readParcelable can
                    // return null, which is why elements are typed nullable before the cast.
                    val info = source.readParcelable<CloudCategoryFileInfo>(
                        CategoryFileListResponse::class.java.classLoader
                    )
                    categoryList.add(info)
                }
            }
            val hasMore = source.readInt()
            return CategoryFileListResponse(
                categoryList as List<CloudCategoryFileInfo>?, hasMore
            )
        }

        override fun newArray(size: Int): Array<CategoryFileListResponse?> {
            return arrayOfNulls(size)
        }

    }
}
