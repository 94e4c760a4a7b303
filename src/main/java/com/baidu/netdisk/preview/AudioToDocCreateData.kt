/*
 * Holds a JSON payload of eight nullable fields, each mapped from its snake_case key, so an absent
 * key leaves that field null; the class is Parcelable.
 */
package com.baidu.netdisk.preview

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class AudioToDocCreateData(
    @SerializedName("finished")
    val finished: Int?,
    @SerializedName("md5")
    val md5: String?,
    @SerializedName("op_type")
    val opType: Int?,
    @SerializedName("org_lan")
    val orgLan: String?,
    @SerializedName("page")
    val page: Int?,
    @SerializedName("page_count")
    val pageCount: Int?,
    @SerializedName("res_code")
    val resCode: Int?,
    @SerializedName("res_msg")
    val resMsg: String?
) : Parcelable {
    /**
     * Builds the same text a data class would, with null fields printed as null, for example
     * AudioToDocCreateData(finished=1, md5=null, ..., resMsg=ok).
     */
    override fun toString(): String {
        return StringBuilder().run {
            append("AudioToDocCreateData(finished=").append(finished)
                .append(", md5=").append(md5)
                .append(", opType=").append(opType)
                .append(", orgLan=").append(orgLan)
                .append(", page=").append(page)
                .append(", pageCount=").append(pageCount)
                .append(", resCode=").append(resCode)
                .append(", resMsg=").append(resMsg)
                .append(")")
                .toString()
        }
    }

    /**
     * Compares all eight properties, and the compiler still generates hashCode from those same
     * properties, so equal objects share a hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The is check also smart-casts other and rejects null and any other type before the
        // fields are compared.
        return other is AudioToDocCreateData
                && this.finished == other.finished
                && this.md5 == other.md5
                && this.opType == other.opType
                && this.orgLan == other.orgLan
                && this.page == other.page
                && this.pageCount == other.pageCount
                && this.resCode == other.resCode
                && this.resMsg == other.resMsg
    }
}
