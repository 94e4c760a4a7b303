/*
 * Gson model of a part-list response, with value equality over the part list and the request id.
 */
package com.baidu.netdisk.upload.response

import com.baidu.netdisk.network.response.Response
import com.google.gson.annotations.SerializedName

/**
 * 创建分片上传任务 返回数据Response
 */
class FilePartListResponse : Response() {
    @SerializedName("part_list")
    lateinit var partList: List<PartInfo>

    @SerializedName("request_id")
    private var requestId: Long = 0

    // 反序列化时part_list可能未赋值，此时按null处理
    private val partListOrNull: List<PartInfo>?
        get() = if (this::partList.isInitialized) partList else null

    /**
     * Compares through partListOrNull, so an unset lateinit list equals another unset one instead
     * of throwing.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || other is FilePartListResponse && partListOrNull == other.partListOrNull && requestId == other.requestId
    }

    override fun hashCode(): Int {
        var result = partListOrNull?.hashCode() ?: 0
        // Folds the Long as Long.hashCode does: requestId 0x100000001 folds to 0x100000000, whose
        // low 32 bits give 0.
        result = 31 * result + (requestId xor (requestId ushr 32)).toInt()
        return result
    }

    override fun toString(): String {
        return "FilePartListResponse(partInfo=$partListOrNull, requestId=$requestId)"
    }
}
