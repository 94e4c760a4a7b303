/*
 * A generic callback that receives a TransmitterResult of T; onResult may be invoked from any
 * thread.
 */
package com.baidu.netdisk.external.operation

import androidx.annotation.AnyThread
import androidx.annotation.Keep

@Keep
interface ITransmitterCallBack<T> {

    /**
     * onResult API的回调
     *
     * 调用方必须先实现本接口，再将其传递给API方法
     *
     * 回调结果
     */
    @AnyThread
    fun onResult(transmitterResult: TransmitterResult<T>)
}
