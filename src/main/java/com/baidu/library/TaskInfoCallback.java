/*
 * Receives the error code, token and per-task results of a status query.
 */
package com.baidu.library;

/**
 * 查询状态结果处理的callback
 */

public interface TaskInfoCallback {

    void onTaskInfo(ErrorCode errCode, String bdstoken, TaskRunningInfo[] results);

}
