/*
 * Part of the stand-in for the absent native download core jni-bndsdk (see ShadowBND): the task
 * table of one process. Tasks live in memory; each started task downloads on a worker thread
 * (DownloadTask), at most MAX_RUNNING at a time, the others wait. Status, error and operation
 * codes are the ones of com.baidu.library.TaskStatus, ErrorCode and Operation.
 */
package com.valmera.stubs.bnd;

import com.baidu.library.BND;
import com.baidu.library.ErrorCode;
import com.baidu.library.Operation;
import com.baidu.library.TaskCreateInfo;
import com.baidu.library.TaskResult;
import com.baidu.library.TaskRunningInfo;
import com.baidu.library.TaskStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class DownloadCore {

    static final String VERSION = "1.0.0.0";

    private static final int MAX_RUNNING = 3;

    /** Key.USER_AGENT */
    private static final int KEY_USER_AGENT = 9;

    private static DownloadCore instance;

    private final Map<Integer, DownloadTask> tasks = new LinkedHashMap<>();
    private final Map<Integer, String> parameters = new HashMap<>();
    private final Set<String> callbackPids = new HashSet<>();
    private final ExecutorService workers = Executors.newFixedThreadPool(MAX_RUNNING, runnable -> {
        Thread thread = new Thread(runnable, "bnd-download");
        thread.setDaemon(true);
        return thread;
    });
    private int nextTaskId = 1;
    private volatile int speedLimitKB;

    static synchronized DownloadCore get() {
        if (instance == null) {
            instance = new DownloadCore();
        }
        return instance;
    }

    static synchronized void reset() {
        if (instance != null) {
            instance.clean();
            instance.workers.shutdownNow();
            instance = null;
        }
    }

    synchronized int init() {
        return ErrorCode.BNDSDK_SUCCESS.value;
    }

    /** Stops every running or waiting task; the task table is kept for a later init. */
    synchronized int clean() {
        for (DownloadTask task : tasks.values()) {
            if (task.isActive()) {
                task.stop();
            }
        }
        return ErrorCode.BNDSDK_SUCCESS.value;
    }

    synchronized int setParameter(int key, String value) {
        parameters.put(key, value);
        return ErrorCode.BNDSDK_SUCCESS.value;
    }

    String userAgent() {
        synchronized (this) {
            String userAgent = parameters.get(KEY_USER_AGENT);
            return userAgent == null || userAgent.isEmpty() ? "pan.baidu.com" : userAgent;
        }
    }

    int setSpeedLimit(int speedKB) {
        speedLimitKB = Math.max(0, speedKB);
        return ErrorCode.BNDSDK_SUCCESS.value;
    }

    int speedLimitKB() {
        return speedLimitKB;
    }

    synchronized int setTaskInfoCallback(String pid, boolean remove) {
        if (remove) {
            callbackPids.remove(pid);
        } else {
            callbackPids.add(pid);
        }
        return ErrorCode.BNDSDK_SUCCESS.value;
    }

    String getErrMsg(int code) {
        String message = ErrorCode.getErrMsg(ErrorCode.fromInteger(code));
        return message.isEmpty() ? "unknown error" : message;
    }

    synchronized TaskResult createTask(TaskCreateInfo info) {
        TaskResult result = new TaskResult();
        if (info == null || info.localPath == null || info.localPath.isEmpty()) {
            result.errCode = ErrorCode.TASK_ERR_FILE;
            return result;
        }
        for (DownloadTask task : tasks.values()) {
            if (task.pid.equals(String.valueOf(info.pid)) && task.fsid == info.fsid
                    && task.localPath.equals(info.localPath)) {
                result.errCode = ErrorCode.TASK_ERR_ALREADY_EXIST;
                result.taskId = task.taskId;
                return result;
            }
        }
        DownloadTask task = new DownloadTask(this, nextTaskId++, info);
        tasks.put(task.taskId, task);
        result.errCode = ErrorCode.BNDSDK_SUCCESS;
        result.taskId = task.taskId;
        report(task);
        return result;
    }

    synchronized int controlTask(int taskId, int operation, boolean removeFile) {
        DownloadTask task = tasks.get(taskId);
        if (task == null) {
            return ErrorCode.TASK_NOT_EXIST.value;
        }
        return apply(task, operation, removeFile).value;
    }

    synchronized TaskResult[] controlAllTasks(String pid, int status, int operation, boolean removeFile) {
        List<TaskResult> results = new ArrayList<>();
        for (DownloadTask task : select(pid, status)) {
            TaskResult result = new TaskResult();
            result.taskId = task.taskId;
            result.errCode = apply(task, operation, removeFile);
            results.add(result);
        }
        return results.toArray(new TaskResult[0]);
    }

    synchronized TaskRunningInfo getTaskInfo(int taskId) {
        DownloadTask task = tasks.get(taskId);
        if (task == null) {
            TaskRunningInfo info = new TaskRunningInfo();
            info.errCode = ErrorCode.TASK_NOT_EXIST;
            info.status = TaskStatus.UNRESOLVED;
            info.taskId = taskId;
            return info;
        }
        return task.toInfo();
    }

    synchronized TaskRunningInfo[] getTaskInfos(String pid, int status) {
        List<DownloadTask> selected = select(pid, status);
        TaskRunningInfo[] infos = new TaskRunningInfo[selected.size()];
        for (int i = 0; i < infos.length; i++) {
            infos[i] = selected.get(i).toInfo();
        }
        return infos;
    }

    synchronized int[] getTaskIds(String pid, int status) {
        List<DownloadTask> selected = select(pid, status);
        int[] ids = new int[selected.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = selected.get(i).taskId;
        }
        return ids;
    }

    synchronized int getTotalDownloadSpeed(String pid) {
        int speed = 0;
        for (DownloadTask task : select(pid, TaskStatus.BND_RUNNING.value)) {
            speed += task.speed();
        }
        return speed;
    }

    private List<DownloadTask> select(String pid, int status) {
        List<DownloadTask> selected = new ArrayList<>();
        for (DownloadTask task : tasks.values()) {
            if (pid != null && !pid.equals(task.pid)) {
                continue;
            }
            if (status != TaskStatus.BND_ALL.value && task.status().value != status) {
                continue;
            }
            selected.add(task);
        }
        return selected;
    }

    private ErrorCode apply(DownloadTask task, int operation, boolean removeFile) {
        if (operation == Operation.BND_START.value) {
            if (!task.isActive() && task.status() != TaskStatus.BND_COMPLETE) {
                task.queue(workers);
            }
            return ErrorCode.BNDSDK_SUCCESS;
        } else if (operation == Operation.BND_STOP.value) {
            if (task.isActive()) {
                task.stop();
            }
            return ErrorCode.BNDSDK_SUCCESS;
        } else if (operation == Operation.BND_REMOVE.value) {
            task.stop();
            tasks.remove(task.taskId);
            if (removeFile) {
                new File(task.localPath).delete();
            }
            return ErrorCode.BNDSDK_SUCCESS;
        }
        return ErrorCode.BNDSDK_ERROR;
    }

    /** Hands the task's current info to the Java side when its pid has a callback. */
    void report(DownloadTask task) {
        boolean registered;
        synchronized (this) {
            registered = callbackPids.contains(task.pid) && tasks.containsKey(task.taskId);
        }
        if (registered) {
            BND.staticOnTaskInfo(ErrorCode.BNDSDK_SUCCESS, task.pid, new TaskRunningInfo[] {task.toInfo()});
        }
    }
}
