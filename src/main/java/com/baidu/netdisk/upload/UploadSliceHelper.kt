/*
 * Supports resuming uploads of large files cut into 4194304-byte parts. A static helper hashes one
 * part of a local file by its sequence number. getUploadedBlocks asks, through requestSliceList,
 * which parts the server already holds for the remote path and upload token, and indexes them by
 * part id. The credentials, app id and space token given to the constructor are used only as
 * request parameters.
 */
package com.baidu.netdisk.upload

import android.text.TextUtils
import android.util.SparseArray
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import com.baidu.netdisk.kernel.encode.HexUtil
import com.baidu.netdisk.network.request.HttpParams
import com.baidu.netdisk.upload.api.TransferApi
import com.baidu.netdisk.upload.response.FilePartListResponse
import com.baidu.netdisk.upload.response.PartInfo
import java.io.BufferedInputStream
import java.io.FileInputStream
import java.security.MessageDigest
import java.util.Arrays

/**
 * 大文件断点续传管理件
 */
internal class UploadSliceHelper(
    private val mBduss:String?,
    private val mUid:String?,
    private val remotePath:String,
    private val appId:String?,
    private val spaceToken:String?) {

    companion object{
        /**
         * 计算传入的分片序号对应块的Md5，块大小超过4MB时返回null
         */
        @JvmStatic
        fun computeBlockMd5(
            partSeq: Int,
            uploadPath: String,
            blockSize:Long,
            fileSize:Long): String? {
            var calculatedMd5: String? = null

            // Blocks larger than one 4194304-byte part are not hashed, and null is returned.
            if (blockSize > 4194304L) return calculatedMd5

            // The offset is always the sequence number times the full part size, so a short last
            // block still starts on a part boundary. For example, partSeq 2 starts at 8388608, and
            // a 4194304-byte block there needs a file size of at least 12582912; otherwise nothing
            // is read and null is returned.
            val offsetSize = partSeq * 4194304L
            if (offsetSize <= fileSize && offsetSize + blockSize <= fileSize) {
                val bufferSize = 16 * 1024
                // This is ceiling division. For example, a blockSize of 40000 gives (40000 +
                // 16383) / 16384 = 3 reads of 16384, 16384 and 7232 bytes.
                val iterationNum = (blockSize + bufferSize - 1) / bufferSize
                val copyBuf = ByteArray(bufferSize)

                try {
                    BufferedInputStream(FileInputStream(uploadPath), bufferSize).use { bis ->
                        bis.skip(offsetSize) // 计算MD5的值，从传入索引偏移计算
                        val hash = MessageDigest.getInstance("MD5")
                        for (index in 0 until iterationNum) {
                            // 超出块大小时按剩余长度读取
                            val len: Int? = (if ((index + 1) * bufferSize > blockSize) {
                                (blockSize - index * bufferSize).toInt()
                            } else {
                                bufferSize
                            }) as? Int
                            if (len != null) {
                                bis.read(copyBuf, 0, len)
                                hash.update(copyBuf, 0, len)
                            }
                        }
                        // This is set only when every read and update ran without throwing; any
                        // exception leaves it null.
                        calculatedMd5 = HexUtil.toHexLowerCaseString(hash.digest())
                    }
                } catch (ignore: Throwable) {
                    // 计算失败时返回null
                }
                NetDiskLog.d(
                    "Upload-Module",
                    "calBlockOffsetMd5LargeFileResumeUploadHelper blockIndex is $partSeq" + "," +
                        "blockSize is 4194304" + "," +
                        "offsetSize is $blockSize" + "," +
                        "calBlockOffsetMd5 is $calculatedMd5" + "," +
                        "filePath is $uploadPath" + "," +
                        "fileSize is $fileSize")
            }
            return calculatedMd5
        }
    }

    fun filterBlockTraces(uploadToken: String?, uploadAllBlock: MutableList<Int>): SparseArray<PartInfo>? {
        return null
    }

    /**
     * 查询已上传的分片信息
     */
    fun getUploadedBlocks(uploadToken: String?, fileSize:Long, uploadAllBlock: IntArray): SparseArray<PartInfo>? {

        // These entries are keyed by partId. A later entry with the same partId replaces the
        // earlier one.
        val blockTraces = SparseArray<PartInfo>()

        try {
            // The block numbers are sent as the text form of Arrays.toString, for example "[0, 1,
            // 2]".
            val partList = requestSliceList(uploadToken, remotePath, Arrays.toString(uploadAllBlock))
            val tempList = partList?.partList
            if (tempList != null && tempList.isNotEmpty()) {
                for (traceItem in tempList) {
                    // An entry is kept only if it is non-null, its partId is non-negative and its
                    // partSize does not exceed the local file size.
                    if (traceItem != null && traceItem.partId >= 0 && traceItem.partSize <= fileSize) {
                        val blockIndex = traceItem.partId
                        blockTraces.put(blockIndex, traceItem)
                    }
                }
                return blockTraces
            } else {
                // A missing response or an empty part list returns null. A thrown error instead
                // falls through and returns whatever was collected, which may be an empty array.
                return null
            }
        } catch (ignore: Throwable) {
            // 出错时返回已收集的分片
        }
        return blockTraces
    }

    // 仅组装请求参数，结果始终为null
    private fun requestSliceList(uploadToken: String?, originalPath: String, partList: String): FilePartListResponse?
    {
        try {
            TransferApi(mBduss, mUid)
            val params = HttpParams()
            if (!TextUtils.isEmpty(uploadToken)) {
                params.add("uploadid", uploadToken)
            }
            params.add("path", originalPath)
            params.add("part_list", partList)
            params.add("appid", appId)
            params.add("spacetoken", spaceToken)
        } catch (ignore: Throwable) {
            // 出错时返回null
        }
        return null
    }
}
