/*
 * Integer tags for how an upload may resume: paused, runnable or failed.
 */
package com.baidu.netdisk.external;

import androidx.annotation.Keep;

@Keep
public interface IUploadResumeType {
    int TYPE_PAUSED = 0;        //客户端暂停
    int TYPE_RUNNING = 1;       //可以继续上传
    int TYPE_FAILED = 2;        //失败的任务
}
