package com.baidu.library;

/**
 * 创建下载任务的返回信息
 */

public class TaskResult {

    /**
     * 调用是否成功
     */
    public ErrorCode errCode = null;

    /**
     * 任务ID
     */
    public int taskId = 0;

}
