/*
 * Builds a BackupProviderHelper for the current account's bduss and the application context, and
 * gives the text form of booleans used in task rows.
 */
package com.baidu.netdisk.backup.db.provider

import android.content.Context

import com.baidu.netdisk.account.AccountUtils
import com.baidu.netdisk.kernel.ApplicationUtil

object BackupProviderUtils {

    @JvmStatic
    fun createForCurrentAccount(): BackupProviderHelper? {
        val accountUtils = AccountUtils.getInstance()
        val bduss = accountUtils.bduss
        // Returns null, not a helper, without a bduss or context.
        if (bduss == null) {
            return null
        }
        val context: Context? = ApplicationUtil.context
        if (context == null) {
            return null
        }
        return BackupProviderHelper(bduss, context)
    }

    @JvmStatic
    fun toSqlBoolean(value: Boolean) = if (value) {
        "1"
    } else {
        "0"
    }
}
