/*
 * Reads and rewrites one user's upload rows through the content resolver. Every read goes through
 * queryTasks, which asks UploadTaskQuery for the projection, sort order and row-to-task mapping.
 * Direct state writes go through updateStates to the processing URI, and requeue, resume and
 * delete go through the provider helper. Methods that take a ResultCallbackAdapter report one
 * ErrorCode at the end, and skip the report when the callback is null. removeTask and
 * startScheduler send a change notification on the scheduler URI.
 */
package com.baidu.netdisk.upload.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.netdisk.BaseApplication;
import com.baidu.netdisk.base.utils.FileType;
import com.baidu.netdisk.external.ErrorCode;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.baidu.netdisk.localfile.utility.FilterType;
import com.baidu.netdisk.transfer.storage.db.TransferContract;
import com.baidu.netdisk.upload.base.IUploadInfoGenerator;
import com.baidu.netdisk.upload.base.ResultCallbackAdapter;
import com.baidu.netdisk.upload.base.UploadFileInfo;
import com.baidu.netdisk.upload.base.UploadSummary;
import com.baidu.netdisk.upload.checksum.model.UploadResult;
import com.baidu.netdisk.upload.provider.UploadTaskProviderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Reads and changes one user's upload rows. Running uploads are driven by MultiTaskScheduler,
 * which follows the state written here: 100 waiting, 104 running, 105 paused, 106 failed, 110
 * finished.
 */
public final class UploadTaskManager implements IUploadTaskManager {
    private static final String TAG = "UploadTaskManager";

    /**
     * Picks the per-user task URIs and is also handed to the provider helper.
     */
    private final String userId;

    /**
     * Used only to build UploadTaskQuery.
     */
    private final String userName;

    private final UploadTaskProviderHelper providerHelper;

    public UploadTaskManager(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
        this.providerHelper = new UploadTaskProviderHelper(userId);
    }

    /**
     * Taken from the application singleton on every call rather than cached.
     */
    private static ContentResolver resolver() {
        return BaseApplication.getInstance().getContentResolver();
    }

    /**
     * Wraps the code with UploadResult.fromError; a null callback means the caller gets no answer.
     */
    private static void notifyResult(ResultCallbackAdapter result, ErrorCode errorCode) {
        if (result != null) {
            result.onResult(UploadResult.fromError(errorCode));
        }
    }

    /**
     * Rows of this user matching selection, in the scheduler's order. An unavailable provider
     * gives an empty list.
     */
    private ArrayList<UploadTask2> queryTasks(String selection, String[] selectionArgs) {
        ArrayList<UploadTask2> tasks = new ArrayList<>();
        UploadTaskQuery query = new UploadTaskQuery(resolver(), userId, userName);
        // The URI is already scoped to userId, so selections never need to filter by user.
        Cursor cursor = resolver().query(TransferContract.UploadTasks.buildUri(userId), query.getProjection(),
                selection, selectionArgs, query.getSortOrder());
        if (cursor == null) {
            return tasks;
        }
        try {
            while (cursor.moveToNext()) {
                // The cast assumes createTask yields UploadTask2 for these rows; any other type
                // would throw here.
                tasks.add((UploadTask2) query.createTask(BaseApplication.getInstance(), cursor));
            }
        } finally {
            cursor.close();
        }
        return tasks;
    }

    /**
     * The ids are inlined, not bound as arguments, so [3, 7, 9] gives "_id IN (3,7,9)". An empty
     * list would give "_id IN ()", which is why every caller rejects empty lists first.
     */
    private static String inSelection(List<? extends Number> ids) {
        return "_id IN (" + TextUtils.join(",", ids) + ")";
    }

    /**
     * Writes target the processing URI, not the list URI used for reads, and the return value is
     * the count of rows changed.
     */
    private int updateStates(ContentValues values, String selection, String[] selectionArgs) {
        return resolver().update(TransferContract.UploadTasks.buildProcessingUri(userId), values, selection,
                selectionArgs);
    }

    /**
     * Every file of the summary becomes a task through the processor the factory picks. Files
     * over the size limit are left out and reported as ERROR_FILE_SIZE_LIMIT.
     */
    @Override
    public void add2UploadList(IUploadInfoGenerator uploadInfo, IUploadProcessorFactory processorFactory,
            ResultCallbackAdapter result) {
        UploadSummary summary = uploadInfo.generate();
        if (summary == null || summary.files == null || summary.files.isEmpty()) {
            NetDiskLog.d(TAG, "【Upload-SDK】 add2UploadList no file to upload");
            // When no file is left, a positive largeCount means files were dropped for size, so
            // the size-limit code is sent instead of the parameter error.
            notifyResult(result, summary != null && summary.largeCount > 0
                    ? ErrorCode.ERROR_FILE_SIZE_LIMIT : ErrorCode.ERROR_PARAMS_ERROR);
            return;
        }
        for (UploadFileInfo info : summary.files) {
            // The progress is null, so when the factory is UploadTaskOptions this always picks
            // UpdateTaskStateProcessor with change notification on.
            processorFactory.createProcessor(info, null, true).execute();
        }
        NetDiskLog.d(TAG, "【Upload-SDK】 add2UploadList added " + summary.files.size());
        // Partial success still reports the size limit: with 3 files added and largeCount 1, the
        // callback gets ERROR_FILE_SIZE_LIMIT.
        notifyResult(result, summary.largeCount > 0 ? ErrorCode.ERROR_FILE_SIZE_LIMIT : ErrorCode.ERROR_DEFAULT);
    }

    /**
     * Failed tasks go back to waiting.
     */
    @Override
    public void reUpload(List<Integer> list, ResultCallbackAdapter result) {
        if (list == null || list.isEmpty()) {
            notifyResult(result, ErrorCode.ERROR_PARAMS_ERROR);
            return;
        }
        providerHelper.requeueTasks(new ArrayList<>(list));
        notifyResult(result, ErrorCode.ERROR_DEFAULT);
    }

    @Override
    public void reUpload(long... list) {
        ArrayList<Integer> ids = new ArrayList<>(list.length);
        for (long id : list) {
            ids.add((int) id);
        }
        providerHelper.requeueTasks(ids);
    }

    @Override
    public void resumeToPending(int id) {
        // One row is written directly to state 100, unlike the list variant, which goes through
        // requeueTasks.
        providerHelper.updateState(resolver(), id, 100, 0);
    }

    @Override
    public void resumeToPending(ArrayList<Integer> list, ResultCallbackAdapter result) {
        if (list == null || list.isEmpty()) {
            notifyResult(result, ErrorCode.ERROR_PARAMS_ERROR);
            return;
        }
        providerHelper.requeueTasks(list);
        notifyResult(result, ErrorCode.ERROR_DEFAULT);
    }

    @Override
    public void resumeToRunning(int id) {
        // Wraps the id in a one-element list and reports nothing.
        ArrayList<Integer> ids = new ArrayList<>(1);
        ids.add(id);
        providerHelper.startPausedTasks(ids);
    }

    /**
     * Only paused tasks are resumed; the scheduler starts them.
     */
    @Override
    public void resumeToRunning(List<Integer> list, ResultCallbackAdapter result) {
        if (list == null || list.isEmpty()) {
            notifyResult(result, ErrorCode.ERROR_PARAMS_ERROR);
            return;
        }
        providerHelper.startPausedTasks(list);
        notifyResult(result, ErrorCode.ERROR_DEFAULT);
    }

    /**
     * Waiting and running tasks.
     */
    @Override
    public int getAllActiveTaskSize() {
        // Every matching row is built into a task only to be counted.
        return queryTasks("state=? OR state=?", new String[] {"100", "104"}).size();
    }

    /**
     * Waiting, running and paused tasks.
     */
    @Override
    public int getAllProcessingTaskSize() {
        return queryTasks("state=? OR state=? OR state=?", new String[] {"100", "104", "105"}).size();
    }

    @Override
    public ArrayList<UploadTask2> getAllUploadTasks() {
        // A null selection returns every row of this user.
        return queryTasks(null, null);
    }

    @Override
    public ArrayList<UploadTask2> getFailedTasks() {
        return queryTasks("state=?", new String[] {"106"});
    }

    @Override
    public ArrayList<UploadTask2> getPausedTasks() {
        return queryTasks("state=?", new String[] {"105"});
    }

    @Override
    public ArrayList<UploadTask2> getRunningTasks() {
        return queryTasks("state=?", new String[] {"104"});
    }

    @Override
    public ArrayList<UploadTask2> getSuccessTasks() {
        return queryTasks("state=?", new String[] {"110"});
    }

    @Override
    public UploadTask2 getTaskByID(int taskId) {
        // The first row in sort order wins; the result is null when no row matches.
        ArrayList<UploadTask2> tasks = queryTasks("_id=?", new String[] {String.valueOf(taskId)});
        return tasks.isEmpty() ? null : tasks.get(0);
    }

    @Override
    public ArrayList<UploadTask2> getUploadState(List<Integer> list) {
        // Returns before querying so that no empty IN clause is built.
        if (list == null || list.isEmpty()) {
            return new ArrayList<>();
        }
        return queryTasks(inSelection(list), null);
    }

    /**
     * Keys are the given uris; a uri with no task of its path is left out.
     */
    @Override
    public HashMap<Uri, UploadTask2> getUploadStateByPath(ArrayList<Uri> list) {
        HashMap<Uri, UploadTask2> result = new HashMap<>();
        if (list == null) {
            return result;
        }
        for (Uri uri : list) {
            // One query per uri, matching the uri's path exactly against local_url; when several
            // rows share the path, the first in sort order is kept.
            ArrayList<UploadTask2> tasks = queryTasks("local_url=?", new String[] {uri.getPath()});
            if (!tasks.isEmpty()) {
                result.put(uri, tasks.get(0));
            }
        }
        return result;
    }

    @Override
    public UploadTask2 getUploadTaskByRemoteUrl(String remotePath) {
        // Null when no row has this remote path.
        ArrayList<UploadTask2> tasks = queryTasks("remote_url=?", new String[] {remotePath});
        return tasks.isEmpty() ? null : tasks.get(0);
    }

    /**
     * Waiting and running tasks are paused; returns the number of rows changed.
     */
    @Override
    public int pauseAllTasks() {
        ContentValues values = new ContentValues();
        values.put("state", 105);
        // The rate is zeroed along with the state so paused rows show no speed.
        values.put("rate", 0);
        return updateStates(values, "state=? OR state=?", new String[] {"100", "104"});
    }

    @Override
    public void pauseTask(int taskId) {
        ArrayList<Integer> ids = new ArrayList<>(1);
        ids.add(taskId);
        // The callback is null, so the outcome is never reported.
        pauseTasks(ids, null);
    }

    /**
     * Only waiting and running tasks are paused; the scheduler stops the running ones.
     */
    @Override
    public void pauseTasks(List<Integer> list, ResultCallbackAdapter result) {
        if (list == null || list.isEmpty()) {
            notifyResult(result, ErrorCode.ERROR_PARAMS_ERROR);
            return;
        }
        ContentValues values = new ContentValues();
        values.put("state", 105);
        values.put("rate", 0);
        // The parentheses matter because AND binds tighter than OR: without them the clause would
        // also match every row in state 104, whatever its id. Ids in other states are left as they
        // are.
        updateStates(values, inSelection(list) + " AND (state=? OR state=?)", new String[] {"100", "104"});
        notifyResult(result, ErrorCode.ERROR_DEFAULT);
    }

    /**
     * Local paths of the files recorded as uploaded, of the given type.
     */
    @Override
    public HashSet<String> queryAllUrlsByType(FilterType filterType) {
        HashSet<String> urls = new HashSet<>();
        // Reads the album-backup table, not the upload table, taking every row's local_url without
        // a selection.
        Cursor cursor = resolver().query(TransferContract.AlbumBackupTasks.buildUri(userId),
                new String[] {"local_url"}, null, null, null);
        if (cursor == null) {
            return urls;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Only ALL, IMAGE and VIDEO add paths, so any other FilterType value returns an
                // empty set.
                if (filterType == FilterType.ALL
                        || (filterType == FilterType.IMAGE && FileType.isImage(path))
                        || (filterType == FilterType.VIDEO && FileType.isVideo(path))) {
                    urls.add(path);
                }
            }
        } finally {
            cursor.close();
        }
        return urls;
    }

    /**
     * The rows are deleted; the scheduler cancels the running ones.
     */
    @Override
    public void removeTask(List<Integer> list, boolean deleteFiles, ResultCallbackAdapter result) {
        if (list == null || list.isEmpty()) {
            notifyResult(result, ErrorCode.ERROR_PARAMS_ERROR);
            return;
        }
        providerHelper.deleteTasks(resolver(), deleteFiles, list);
        // The scheduler is notified after the delete so it sees the rows already gone.
        startScheduler();
        notifyResult(result, ErrorCode.ERROR_DEFAULT);
    }

    /**
     * Paused tasks go back to waiting.
     */
    @Override
    public void startAllTasks() {
        ContentValues values = new ContentValues();
        values.put("state", 100);
        values.put("rate", 0);
        // Only rows in state 105 move; running, failed and finished rows are untouched.
        updateStates(values, "state=?", new String[] {"105"});
    }

    @Override
    public void startScheduler() {
        // Sends the notification with no observer to skip and no sync request.
        resolver().notifyChange(TransferContract.UploadTasks.SCHEDULER_CONTENT_URI, null, false);
    }
}
