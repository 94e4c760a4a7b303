package com.baidu.netdisk.backup.db

import android.net.Uri
import com.baidu.netdisk.base.storage.db.BaseContract

/**
 * 备份数据库的 authority 与 Uri。authority 跟随 BaseContract.contentAuthority，
 * 所以镜像进程的后缀也作用于它
 */
object BackupDbContract {

    private const val PATH_BACKUP = "backup"

    @JvmStatic
    fun authority(): String = BaseContract.contentAuthority + ".backup"

    object BackupUriFactory {

        /**
         * The bduss goes into the query, where BackupProvider checks it against the logged-in
         * account; without one the provider refuses the call.
         */
        @JvmStatic
        fun create(bduss: String?): Uri {
            val builder = Uri.parse("content://" + authority() + "/" + PATH_BACKUP).buildUpon()
            if (bduss != null) {
                builder.appendQueryParameter(BaseContract.QUERY_BDUSS, bduss)
            }
            return builder.build()
        }
    }
}
