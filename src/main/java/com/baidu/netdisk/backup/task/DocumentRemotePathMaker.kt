/*
 * Maps a document to the document backup directory plus its bare file name: "/a/b/report.pdf"
 * becomes documentBackupDir + "/report.pdf".
 */
package com.baidu.netdisk.backup.task

import com.baidu.netdisk.backup.constant.BackupPaths
import java.io.File

internal object DocumentRemotePathMaker : IRemotePathMaker {
    override fun make(localPath: String): String {
        return "${BackupPaths.documentBackupDir}/${File(localPath).name}"
    }
}
