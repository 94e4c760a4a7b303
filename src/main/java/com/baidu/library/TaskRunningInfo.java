package com.baidu.library;

/**
 * 任务运行信息
 */

public class TaskRunningInfo {

    /**
     * 任务调用是否成功
     */
    public ErrorCode errCode = null;

    /**
     * 任务当前的状态
     */
    public TaskStatus status = null;

    /**
     * 任务ID
     */
    public int taskId = 0;

    /**
     * 下载文件的fs id
     */
    public long fsid = 0;

    /**
     * 当前需要下载的文件大小
     */
    public long fileSize = 0;

    /**
     * 已下载的文件大小
     */
    public long downloadSize = 0;

    /**
     * 实时下载速度
     */
    public int downloadSpeed = 0;

    /**
     * 其它信息
     */
    public String extraInfo = null;

}
