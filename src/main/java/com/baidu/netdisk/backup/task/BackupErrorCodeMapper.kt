/*
 * Holds a fixed lookup from three server ErrorCode values to integer backup state codes, which
 * getErrorCodeMap returns unchanged.
 */
package com.baidu.netdisk.backup.task

import com.baidu.netdisk.external.ErrorCode

internal object BackupErrorCodeMapper {

    // maps server errors to backup state codes
    private val errorCodeMap: Map<ErrorCode, Int> = mapOf(
        ErrorCode.ERROR_LOGIN_EXPIRED to 2003,
        ErrorCode.ERROR_ACCOUNT_BANNED to 2001,
        ErrorCode.ERROR_NO_SPACE to 2002
    )

    fun getErrorCodeMap(): Map<ErrorCode, Int> = errorCodeMap
}
