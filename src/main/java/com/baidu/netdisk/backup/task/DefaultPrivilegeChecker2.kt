/*
 * Privilege check that always reports the default error code's errno.
 */
package com.baidu.netdisk.backup.task

import com.baidu.netdisk.external.ErrorCode

/**
 * 权限检查实现类2
 */
object DefaultPrivilegeChecker2 : IPrivilegeChecker {

    override fun check(): Int = ErrorCode.ERROR_DEFAULT.mErrno
}
