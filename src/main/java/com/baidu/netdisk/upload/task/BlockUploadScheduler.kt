/*
 * A lazily created singleton scheduler for block uploads, whose pool ceiling moves up or down by
 * one on each call to adjustMaxConcurrency. That method estimates 4 MB per concurrent task and
 * compares the total with the free heap minus a budget fixed when the instance is built. It then
 * clamps the result to the configured maximum.
 */
package com.baidu.netdisk.upload.task

import android.content.Context
import com.baidu.netdisk.executor.task.FifoPriorityThreadPoolExecutor
import com.baidu.netdisk.executor.task.TaskScheduler
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import java.util.concurrent.Future

class BlockUploadScheduler : TaskScheduler(4) {

    companion object {

        @Volatile
        private var instance: BlockUploadScheduler? = null

        /**
         * 获取单例，不存在时创建
         */
        fun obtain(): BlockUploadScheduler {
            var scheduler = instance
            if (scheduler != null) {
                return scheduler
            }

            // Double-checked locking: the volatile read above skips the lock once an instance
            // exists, and the second check inside the lock stops two threads from each building
            // one.
            scheduler = synchronized(this) {
                instance ?: BlockUploadScheduler().also {
                    NetDiskLog.d("Upload-Module", "BlockUploadScheduler.hashCode is " + it.hashCode())
                    instance = it
                }
            }
            return scheduler
        }

        fun cancelAll(futures: ArrayList<Future<*>>) {
            if (!futures.isEmpty()) {
                for (f in futures) {
                    f.cancel(true)
                }
            }
        }
        /**
         * memory in use (heap)
         */
        private fun usedMemory(): Long {
            return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()
        }
        /**
         * memory left before hitting :Runtime.getRuntime().maxMemory()
         */
        private fun availableMemory(): Long {
            return Runtime.getRuntime().maxMemory() - usedMemory();
        }
    }

    // 预留内存：可用内存的一半，最多150MB
    private val memoryBudget = Math.min(availableMemory() / 2 , (1024 * 1024 * 150).toLong())

    /**
     * 根据可用内存和配置设置池的最大并发数
     * （1）可用内存充裕则增加并发数
     * （2）可用内存不充足时则减少并发数
     * 结果不超过配置的最大并发数（配置无效时为10）
     */
    fun adjustMaxConcurrency(context: Context, concurrencySetting: Int) {
        val threadPoolExecutor = this.threadPoolExecutor
        // Any other executor type leaves this null; both targets are then null, hasEnoughMemory
        // returns false and, since null equals null, nothing is changed.
        val maximumPoolSize =  (if( threadPoolExecutor is FifoPriorityThreadPoolExecutor ) threadPoolExecutor else null)?.maximumPoolSize
        // Steps are one up or one down with a floor of 4: a pool of 6 yields 7 and 5, and a pool
        // of 4 yields 5 and 4.
        var increaseToSize = if(maximumPoolSize != null) Math.max(4, maximumPoolSize + 1) else null
        val decreaseToSize = if(maximumPoolSize != null) Math.max(4, maximumPoolSize - 1) else null
        NetDiskLog.d("BlockUploadScheduler", "Upload-Module 【分片并发上传】并发任务数 >>>>>>>>> 当前 $maximumPoolSize")
        // hasEnoughMemory returns true when memory is short, so its negation leads to the increase
        // branch.
        if (!hasEnoughMemory(increaseToSize)) {
            NetDiskLog.d("BlockUploadScheduler", "Upload-Module 【分片并发上传】内存充足状态，调整后的最大并发任务数目 increaseToSize=$increaseToSize")
        } else {
            NetDiskLog.d("BlockUploadScheduler", "Upload-Module 【分片并发上传】低内存状态，调整后的最大并发任务数目 decreaseToSize=$decreaseToSize")
            increaseToSize = decreaseToSize
        }
        NetDiskLog.d("BlockUploadScheduler", "Upload-Module 【分片并发上传】mispan配置最大并发任务数 $concurrencySetting")
        val max = if (concurrencySetting <= 0) 10 else concurrencySetting

        // The cap can go below the floor of 4: a setting of 2 turns 5 into 2, and a setting of 0
        // or below caps at 10.
        val newSize = increaseToSize?.let { Math.min(it, max) }
        NetDiskLog.d("BlockUploadScheduler", "Upload-Module 【分片并发上传】并发任务数  maximumPoolSize is $newSize")

        if (newSize != maximumPoolSize) {
            NetDiskLog.d("BlockUploadScheduler", "Upload-Module 【分片并发上传】并发任务数 >>>>>>>>> 设定 $newSize")
            if (newSize != null) {
                val executor = this.threadPoolExecutor
                (if( executor is FifoPriorityThreadPoolExecutor ) executor else null)?.maximumPoolSize = newSize
            }
        } else {
            NetDiskLog.d("BlockUploadScheduler", "Upload-Module 【分片并发上传】并发任务数 >>>>>>>>> 无需设定")
        }
    }

    /**
     * 按每个任务4MB估算给定并发数所需内存，超过可用内存减去预留内存时返回true（即低内存）
     */
    private fun hasEnoughMemory(maximumPoolSizeHP: Int?): Boolean {
        if (maximumPoolSizeHP == null) {
            return false
        }
        val bufferSize = 4 * 1024 * 1024
        // If 200 MB is available both at construction and now, the budget is 100 MB, 7 tasks need
        // 28 MB and the result is false; with 40 MB available, 28 MB exceeds the 20 MB left and
        // the result is true. The product is an Int, so it stays exact only for sizes up to 511.
        return maximumPoolSizeHP * bufferSize > availableMemory() - memoryBudget
    }
}
