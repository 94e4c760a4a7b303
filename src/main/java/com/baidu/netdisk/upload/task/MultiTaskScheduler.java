/*
 * Runs as the body of its own thread. run waits on lock until schedule or stop is called. Each
 * dispatch then cancels deleted tasks, stops running tasks whose row is at 105, and launches
 * waiting rows until runningTasks reaches multiTaskCount. Each launched UploadTask runs on the
 * executor; when it ends it frees its slot and requests another pass. The lock monitor guards the
 * request and stop flags, and the runningTasks monitor guards both task sets.
 */
package com.baidu.netdisk.upload.task;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.baidu.netdisk.transfer.storage.db.TransferContract;
import com.baidu.netdisk.upload.provider.UploadTaskProviderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 上传调度器：按数据库中的任务状态启动、暂停和取消上传，同时运行的任务数不超过multiTaskCount。
 * 运行在自己的线程上，数据库变化或schedule()时重新调度。
 */
public final class MultiTaskScheduler implements Runnable {
    private static final String TAG = "MultiTaskScheduler";

    public final ContentResolver resolver;

    /**
     * 调度器监听的Uri，任务状态变化时Provider通知它
     */
    public final Uri notifyUri;

    public final ContentObserver contentObserver;

    /**
     * While true, dispatch still cancels and stops tasks but launches none; waiting rows start on
     * the first pass after it turns false.
     */
    public volatile boolean isWaitingForConfirm2G;

    /**
     * 数据库变化的回调在这个线程上转为调度请求
     */
    public HandlerThread updateThread;

    /**
     * Checked against runningTasks.size() before each launch; lowering it does not stop tasks that
     * are already running.
     */
    public volatile int multiTaskCount = 2;

    private final Context context;

    private final TaskCursorMapper mapper;

    private final String userId;

    /**
     * Maps task id to its running UploadTask. An entry is added before launch and removed when the
     * task's run ends; this map's monitor also guards stoppingTasks.
     */
    private final HashMap<Integer, UploadTask> runningTasks = new HashMap<>();

    /**
     * Running tasks already told to stop or cancel, so they are told once.
     */
    private final HashSet<Integer> stoppingTasks = new HashSet<>();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    private final Object lock = new Object();

    /**
     * True at creation, so the first pass picks up the tasks left from before.
     */
    private boolean scheduleRequested = true;

    private volatile boolean stopped;

    private MultiTaskScheduler(Context context, TaskCursorMapper mapper, String userId) {
        this.context = context;
        this.resolver = context.getContentResolver();
        this.mapper = mapper;
        this.userId = userId;
        this.notifyUri = TransferContract.UploadTasks.SCHEDULER_CONTENT_URI;
        // onChange does not run schedule on the calling thread when updateThread has a looper; it
        // posts the call to that looper.
        this.contentObserver = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                HandlerThread thread = updateThread;
                // getLooper returns null for a thread that is not started or has quit; then
                // schedule is called directly, which only sets a flag.
                if (thread != null && thread.getLooper() != null) {
                    new Handler(thread.getLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            schedule();
                        }
                    });
                } else {
                    schedule();
                }
            }
        };
    }

    public static MultiTaskScheduler create(Context context, String bduss, String uid) {
        // The bduss becomes the userId handed to UploadTaskProviderHelper, while uid goes only to
        // UploadTaskQuery.
        return new MultiTaskScheduler(context,
                new UploadTaskQuery(context.getContentResolver(), bduss, uid), bduss);
    }

    @Override
    public void run() {
        NetDiskLog.d(TAG, "【Upload-SDK】 调度器线程开始");
        while (true) {
            synchronized (lock) {
                // Several schedule calls made before a pass collapse into that one pass, since
                // each only sets the flag.
                while (!scheduleRequested && !stopped) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        // An interrupt ends the loop at once and, unlike stop, leaves running
                        // tasks and the executor untouched.
                        return;
                    }
                }
                if (stopped) {
                    break;
                }
                // Cleared before dispatch, so a schedule call that arrives during the pass
                // triggers one more pass.
                scheduleRequested = false;
            }
            try {
                dispatch();
            } catch (RuntimeException e) {
                NetDiskLog.e(TAG, "【Upload-SDK】 调度失败", e);
            }
        }
        NetDiskLog.d(TAG, "【Upload-SDK】 调度器线程结束");
    }

    /**
     * 请求重新调度
     */
    public void schedule() {
        synchronized (lock) {
            scheduleRequested = true;
            lock.notifyAll();
        }
    }

    /**
     * Running uploads are paused; their rows keep the running state, so a later scheduler starts
     * them again.
     */
    public void stop() {
        NetDiskLog.d(TAG, "【Upload-SDK】 停止调度器");
        synchronized (lock) {
            stopped = true;
            lock.notifyAll();
        }
        resolver.unregisterContentObserver(contentObserver);
        HandlerThread thread = updateThread;
        if (thread != null) {
            thread.quit();
        }
        List<UploadTask> tasks;
        synchronized (runningTasks) {
            // Copied under the monitor, so the loop below does not iterate the map while finishing
            // tasks remove themselves from it.
            tasks = new ArrayList<>(runningTasks.values());
        }
        for (UploadTask task : tasks) {
            task.stop();
        }
        executor.shutdown();
    }

    private void dispatch() {
        // Runs before the state query, so a deleted row's running upload is cancelled even though
        // the row no longer appears in that query.
        cancelDeletedTasks();

        ArrayList<UploadTask> waiting = new ArrayList<>();
        // Rows come back in the mapper's sort order, which decides which waiting rows are launched
        // first.
        Cursor cursor = resolver.query(mapper.getContentUri(), mapper.getProjection(),
                "state=? OR state=? OR state=?", new String[] {"100", "104", "105"}, mapper.getSortOrder());
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                int state = cursor.getInt(cursor.getColumnIndex("state"));
                UploadTask running;
                boolean stopping;
                synchronized (runningTasks) {
                    running = runningTasks.get(id);
                    // stoppingTasks.add returns false for an id that is already stopping, so a
                    // task at 105 is told to stop only once across passes.
                    stopping = running != null && state == 105 && stoppingTasks.add(id);
                }
                if (stopping) {
                    NetDiskLog.d(TAG, "【Upload-SDK】 暂停任务 " + id);
                    running.stop();
                } else if (running == null && state != 105) {
                    waiting.add(mapper.createTask(context, cursor));
                }
            }
        } finally {
            cursor.close();
        }

        if (isWaitingForConfirm2G) {
            NetDiskLog.d(TAG, "【Upload-SDK】 等待确认移动网络上传");
            return;
        }
        for (UploadTask task : waiting) {
            synchronized (runningTasks) {
                // Example: with multiTaskCount 2, one task running and three waiting, the first
                // waiting task is launched and the pass returns; the rest wait for a finished
                // task's schedule call.
                if (stopped || runningTasks.size() >= multiTaskCount) {
                    return;
                }
                // Registered before launch so that the size check counts it and later passes skip
                // this id.
                runningTasks.put(task.taskId, task);
            }
            launch(task);
        }
    }

    private void launch(final UploadTask task) {
        NetDiskLog.d(TAG, "【Upload-SDK】 启动任务 " + task.taskId);
        // The row moves to 104 before the upload starts, so a query sees it as running even before
        // the task thread begins.
        new UploadTaskProviderHelper(userId).updateState(resolver, task.taskId, 104, 0);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.start(resolver);
                } catch (RuntimeException e) {
                    NetDiskLog.e(TAG, "【Upload-SDK】 任务异常 " + task.taskId, e);
                } finally {
                    synchronized (runningTasks) {
                        runningTasks.remove(task.taskId);
                        stoppingTasks.remove(task.taskId);
                    }
                    schedule();
                }
            }
        });
    }

    /**
     * Rows removed from the task table are copied to the deleted table by a trigger. Running
     * uploads of those rows are cancelled, then the copies are cleared.
     */
    private void cancelDeletedTasks() {
        Uri deletedUri = mapper.getNotifyUri();
        Cursor cursor = resolver.query(deletedUri, new String[] {"_id"}, null, null, null);
        if (cursor == null) {
            return;
        }
        HashSet<Integer> ids = new HashSet<>();
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        } finally {
            cursor.close();
        }
        if (ids.isEmpty()) {
            return;
        }
        for (Integer id : ids) {
            UploadTask running;
            synchronized (runningTasks) {
                running = runningTasks.get(id);
                if (running != null) {
                    // Marked as stopping before cancel, so a later pass does not also stop it for
                    // state 105.
                    stoppingTasks.add(id);
                }
            }
            if (running != null) {
                NetDiskLog.d(TAG, "【Upload-SDK】 取消任务 " + id);
                running.cancel();
            }
            // The copy is deleted whether or not a task was running, so each deleted id is handled
            // once.
            resolver.delete(deletedUri, "_id=?", new String[] {String.valueOf(id)});
        }
    }
}
