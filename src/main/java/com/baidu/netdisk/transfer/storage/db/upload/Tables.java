/*
 * Names the SQLite tables behind upload tasks, deleted tasks and album backup.
 */
package com.baidu.netdisk.transfer.storage.db.upload;

/**
 * 上传任务数据库表
 *
 */
interface Tables {

    String TASKS = "upload_tasks";

    String DELETED_TASKS = "deleted_upload_tasks";

    String ALBUM = "album_backup"; // 相册备份表名
}
