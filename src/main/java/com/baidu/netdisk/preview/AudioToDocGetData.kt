/*
 * Holds the data block of a fetch reply, which Gson maps from snake_case JSON keys onto camelCase
 * fields. It carries a finished flag, md5, paging counters, a result code with its message, and
 * content entries that nest AudioToDocGetContent and AudioToDocGetText.
 */
package com.baidu.netdisk.preview

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Every field is nullable, so a key missing from the JSON leaves null rather than failing the
 * parse.
 */
@Keep
@Parcelize
data class AudioToDocGetData(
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
    val resMsg: String?,
    @SerializedName("content_list")
    val contentList: List<AudioToDocGetContent?>?
) : Parcelable {
    override fun toString(): String {
        // The string is split with plus only to keep lines short, and it prints every field.
        return "AudioToDocGetData(finished=$finished, md5=$md5, opType=$opType, orgLan=$orgLan, " +
                "page=$page, pageCount=$pageCount, resCode=$resCode, resMsg=$resMsg, " +
                "contentList=$contentList)"
    }
}
