/*
 * Builds a Processor from an UploadFileInfo and UploadProgress, with a flag for change
 * notification, and declares int type codes 100 to 105.
 */
package com.baidu.netdisk.upload.task;

import com.baidu.netdisk.upload.base.Processor;
import com.baidu.netdisk.upload.base.UploadFileInfo;

/**
 * 上传进程工厂
 *
 */
public interface IUploadProcessorFactory {

    final int TYPE_NEW_TASK = 100;

    final int TYPE_NEW_TASK_AND_REMOVE_LAST_TASK = 101;
    
    final int TYPE_NEW_FINISHED_TASK = 102;

    final int TYPE_SET_TASK_STATE_TO_PENDING = 104;

    final int TYPE_START_SCHEDULER = 105;

    Processor createProcessor(UploadFileInfo info, UploadProgress progress,
            boolean notifyChange);

}
