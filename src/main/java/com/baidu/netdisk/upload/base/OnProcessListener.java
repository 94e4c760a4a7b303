/*
 * Receives progress updates as an integer percentage for the current item's task.
 */
package com.baidu.netdisk.upload.base;

public interface OnProcessListener {
    /**
     * @param percent 当前任务加载进度
     */
    void onItemTaskLoadProcess(int percent);
}
