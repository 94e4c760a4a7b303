/*
 * Calls CloudFileApi.createDir and turns the result into an ErrorInfo plus the response itself; a
 * null response yields errno -1 and an empty message.
 */
package com.baidu.netdisk.cloudfile

import com.baidu.netdisk.external.operation.ErrorInfo
import com.baidu.netdisk.model.ThirdAccount
import com.baidu.netdisk.network.response.BaseResponse

/**
 * 功能: 创建文件夹
 */
internal class CreateDirAction(
    private val account: ThirdAccount,
    private val request: CreateDirRequest
) : () -> Pair<ErrorInfo, BaseResponse?> {
    override fun invoke(): Pair<ErrorInfo, BaseResponse?> = CloudFileApi().createDir(account, request).let {
        ErrorInfo(it?.errno ?: -1, it?.alertmsg ?: "") to it
    }
}
