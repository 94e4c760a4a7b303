/*
 * Gson model of one part's id, size, MD5 and CRC32; equality and hashing cover all four values.
 */
package com.baidu.netdisk.upload.response

import com.google.gson.annotations.SerializedName

/**
 * 创建分片上传任务 返回数据 分片信息
 */
class PartInfo {
    /**
     * This field is private with no accessor, so the CRC32 is only seen through equals, hashCode
     * and toString.
     */
    @SerializedName("part_crc32")
    private var partCrc32: Long = 0

    @SerializedName("part_id")
    var partId: Int = 0

    @SerializedName("part_md5")
    @JvmField
    var partMd5: String? = null

    @SerializedName("part_size")
    @JvmField
    var partSize: Int = 0

    override fun hashCode(): Int {
        var result = (partCrc32 xor (partCrc32 ushr 32)).toInt()
        result = 31 * result + partId
        result = 31 * result + if (partMd5 != null) partMd5!!.hashCode() else 0
        result = 31 * result + partSize
        return result
    }

    override fun toString(): String {
        return "PartInfo(partCrc32=$partCrc32, partId=$partId, partMd5=$partMd5, partSize=$partSize)"
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is PartInfo && partCrc32 == other.partCrc32 && partId == other.partId && partMd5 == other.partMd5 && partSize == other.partSize
    }
}
