/*
 * Constant event names for statistics: upload task creation, pause, resume, deletion, success and
 * failure, plus media and PDF preview details. @Keep stops code shrinking from stripping or
 * renaming the interface.
 */
package com.baidu.netdisk.statistics;

import androidx.annotation.Keep;

@Keep
public interface StatisticsKeys {
    String CREATE_UPLOAD_TASK = "create_upload_task";
    String PAUSE_UPLOAD_TASK = "pause_upload_task";
    String RESUME_UPLOAD_TASK = "resume_upload_task";
    String DELETE_UPLOAD_TASK = "delete_upload_task";
    String UPLOAD_TASK_SUCCESS = "upload_task_success";
    String UPLOAD_TASK_FAILED = "upload_task_fail";
    //media preview
    String MEDIA_RESOLUTION_DETAIL="media_resolution_detail";
    String MEDIA_PREVIEW_DETAIL="media_preview_detail";
    String MEDIA_SUBTITLE_DETAIL="media_subtitle_detail";
    String MEDIA_RATE_DETAIL="media_rate_detail";
    String PDF_PREVIEW_DETAIL="pdf_preview_detail";
}
