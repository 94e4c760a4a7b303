/*
 * Operations on the upload task list. Tasks are added from an IUploadInfoGenerator with a
 * processor factory, moved between pending, running, paused and removed, counted, and looked up by
 * id, remote path or local Uri. Bulk calls report through a ResultCallbackAdapter, which drops the
 * result when it wraps no callback; single-id state changes take no callback.
 */
package com.baidu.netdisk.upload.task;

import android.net.Uri;

import com.baidu.netdisk.localfile.utility.FilterType;
import com.baidu.netdisk.upload.base.IUploadInfoGenerator;
import com.baidu.netdisk.upload.base.ResultCallbackAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 上传任务管理接口
 */
public interface IUploadTaskManager {

    void add2UploadList(IUploadInfoGenerator uploadInfo, IUploadProcessorFactory processorFactory,
            ResultCallbackAdapter result);

    void reUpload(List<Integer> list, ResultCallbackAdapter result);

    /**
     * Takes ids as long values and, unlike the List overload, has no callback.
     */
    void reUpload(long... list);

    void resumeToPending(int id);

    void resumeToPending(ArrayList<Integer> list, ResultCallbackAdapter result);

    void resumeToRunning(int id);

    void resumeToRunning(List<Integer> list, ResultCallbackAdapter result);

    int getAllActiveTaskSize();

    int getAllProcessingTaskSize();

    ArrayList<UploadTask2> getAllUploadTasks();

    ArrayList<UploadTask2> getFailedTasks();

    ArrayList<UploadTask2> getPausedTasks();

    ArrayList<UploadTask2> getRunningTasks();

    ArrayList<UploadTask2> getSuccessTasks();

    UploadTask2 getTaskByID(int taskId);

    ArrayList<UploadTask2> getUploadState(List<Integer> list);

    HashMap<Uri, UploadTask2> getUploadStateByPath(ArrayList<Uri> list);

    UploadTask2 getUploadTaskByRemoteUrl(String remotePath);

    int pauseAllTasks();

    void pauseTask(int taskId);

    void pauseTasks(List<Integer> list, ResultCallbackAdapter result);

    /**
     * Returns a set, so each url appears at most once.
     */
    HashSet<String> queryAllUrlsByType(FilterType filterType);

    void removeTask(List<Integer> list, boolean deleteFiles, ResultCallbackAdapter result);

    void startAllTasks();

    void startScheduler();
}
