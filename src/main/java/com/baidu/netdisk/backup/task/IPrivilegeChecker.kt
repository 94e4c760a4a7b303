package com.baidu.netdisk.backup.task

/**
 * 权限检查，返回 ErrorCode 的错误码，ERROR_DEFAULT 表示通过
 */
interface IPrivilegeChecker {

    fun check(): Int
}
