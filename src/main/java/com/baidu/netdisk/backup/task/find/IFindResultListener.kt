/*
 * Callback for a find: onResult gets a FindFileResult, onError carries no details.
 */
package com.baidu.netdisk.backup.task.find

interface IFindResultListener {

    /**
     * 这里拿到result一定不为空
     */
    fun onResult(result: FindFileResult)
    fun onError()
}
