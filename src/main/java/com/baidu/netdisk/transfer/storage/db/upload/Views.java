/*
 * Holds the names of the three upload views that the version steps rebuild.
 */
package com.baidu.netdisk.transfer.storage.db.upload;

interface Views {
    String FAILED_TASKS = "v_upload_failed_tasks";
    String FINISHED_TASKS = "v_upload_finished_tasks";
    String PROCESSING_TASKS = "v_uploadload_processing_tasks";
}
