/*
 * Holds one process-wide PriorityScheduler that is started when the synchronized lazy singleton is
 * first created.
 */
package com.baidu.netdisk.executor

import androidx.annotation.Keep
import com.baidu.netdisk.executor.job.PriorityScheduler

@Keep
class NetdiskExecutor private constructor() {

    @Keep
    val scheduler: PriorityScheduler = PriorityScheduler()

    init {
        this.scheduler.start()
    }

    @Keep
    companion object {

        val instance: NetdiskExecutor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NetdiskExecutor()
        }

        /**
         * The JvmName gives Java callers a name that does not clash with the getter of instance.
         */
        @JvmName("getInstanceFn")
        fun getInstance(): NetdiskExecutor = instance
    }
}
