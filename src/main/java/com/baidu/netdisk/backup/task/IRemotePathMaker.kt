/*
 * Contract for turning a local file path into its remote upload path.
 */
package com.baidu.netdisk.backup.task

interface IRemotePathMaker {

    fun make(localPath: String): String
}
