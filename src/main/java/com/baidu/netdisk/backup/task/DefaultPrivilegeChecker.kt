/*
 * A privilege checker that always returns ERROR_DEFAULT's errno, the value that resume accepts.
 */
package com.baidu.netdisk.backup.task

import com.baidu.netdisk.external.ErrorCode

internal object DefaultPrivilegeChecker : IPrivilegeChecker {
    override fun check(): Int = ErrorCode.ERROR_DEFAULT.mErrno
}
