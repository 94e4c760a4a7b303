/*
 * Two static helpers: one turns a file id, a key and the current second into a bounded index
 * through MD5, and the other reads one block of up to 4096 bytes at an offset and returns it as
 * Base64.
 */
package com.baidu.netdisk.upload.api

import com.baidu.netdisk.kernel.RealTimeUtil
import com.baidu.netdisk.kernel.encode.Base64Util
import com.baidu.netdisk.kernel.encode.MD5Util
import java.io.BufferedInputStream
import java.io.FileInputStream
import java.io.IOException

/**
 * 文件块相关util类
 */
object FileBlockUtil {

    //参数与当前时间（秒）拼接后取MD5前8位，按16进制转为数值后取模，出错时返回0
    @JvmStatic
    fun computeBlockIndex(fsId:Long, blockKey:String, blockCount:Long):Long {
        val str = "$fsId$blockKey${RealTimeUtil.getTime()/1000}"

        var blockIndex = 0L
        try {
            // The 8 hex digits give 0..4294967295, so blockCount 8191 makes the modulus 4096 and
            // the index 0..4095; blockCount 4095 divides by zero, and the empty catch leaves 0.
            blockIndex = java.lang.Long.parseLong(MD5Util.createMD5WithHex(str, false).substring(0, 8), 16) % (blockCount - 4095L)
        }catch (e: Throwable) {

        }

        return blockIndex
    }

    //从offset处读取一块（4K）数据，Base64编码后返回，读取出错时返回null
    @Throws(IOException::class)
    @JvmStatic
    fun readFileBlock(offset: Long, fileSize: Long, path: String): String? {
        // The stream is opened outside the try, so a missing file throws instead of returning
        // null.
        val inputStream = BufferedInputStream(FileInputStream(path), 4096)
        var block_b64: String? = null

        try {
            val block = ByteArray(4096)

            var blockLen = 4096
            // A file of 4096 bytes or less is read from its start, whatever the offset.
            if (fileSize > 4096L) {
                inputStream.skip(offset)

                // For example, fileSize 10000 and offset 8192 give blockLen 1808.
                if (fileSize - offset < 4096L) {
                    blockLen = (fileSize - offset).toInt()
                }
            }


            inputStream.read(block, 0, blockLen)
            inputStream.close()

            block_b64 = Base64Util.encode(block)
        } catch (t: Throwable) {
            //读取出错时也要关闭流
            inputStream.close()
        }

        return block_b64
    }
}
