/*
 * Reports the progress and outcome of one upload task to the upload task table and to message
 * listeners. Each lifecycle callback reads the task's row by id through queryTaskCursor. It then
 * writes new state through UploadTaskProviderHelper, broadcasts a status message through
 * sendStatusMessage, or does both. onUpdate writes the transferred offset and rate to the
 * processing URI on every call and reuses one ContentValues for it. onSuccess pulls fs_id, isdir
 * and category out of the response JSON, looking at the top level first and then under a nested
 * "info" object.
 */
package com.baidu.netdisk.upload.callback;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.netdisk.account.AccountUtils;
import com.baidu.netdisk.base.utils.FileType;
import com.baidu.netdisk.base.utils.MessageUtil;
import com.baidu.netdisk.cloudfile.constant.NetdiskErrorCode;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.baidu.netdisk.transfer.storage.db.TransferContract;
import com.baidu.netdisk.upload.provider.UploadTaskProviderHelper;
import com.baidu.netdisk.upload.task.UploadTaskManager;
import com.baidu.netdisk.upload.transmitter.statuscallback.ITransferStatusCallback;

import org.json.JSONObject;

/**
 * Bound to one user id and one task id for its whole life, and every query and update is scoped to
 * that pair.
 */
public final class UploadStatusCallback implements ITransferStatusCallback {
    private final ContentResolver contentResolver;
    /**
     * Built once in the constructor from userId; onUpdate writes progress to this URI.
     */
    private Uri processingUri;
    /**
     * Cleared at the start of every onUpdate, so a key from an earlier call, such as rate, never
     * carries into a later update.
     */
    private final ContentValues values;
    private final int taskId;
    private final String userId;
    private final UploadTaskProviderHelper taskHelper;

    /**
     * Returns fs_id as a decimal string, or null if neither the top level nor "info" has it or the
     * content does not parse. For example, {"info":{"fs_id":42}} gives "42". On null, markFinished
     * leaves the fs_id column untouched.
     */
    private static String parseFsId(final String content) {
        try {
            NetDiskLog.d("UploadTaskSCImpl", "【Upload-SDK】 getFsidInfo");
            JSONObject data = new JSONObject(content);
            if (data.has("fs_id")) {
                return String.valueOf(data.getLong("fs_id"));
            } else if(data.has("info")){
                // getJSONObject throws if "info" is not an object, and the catch below turns that
                // into the null result.
                data = data.getJSONObject("info");
                if(data != null && data.has("fs_id")) {
                    NetDiskLog.d("UploadTaskSCImpl", "【Upload-SDK】 getFsidInfo " + String.valueOf(data.getLong("fs_id")));
                    return String.valueOf(data.getLong("fs_id"));
                }
            }
        } catch (Exception e) {
            NetDiskLog.d("UploadTaskSCImpl", "【Upload-SDK】 getFsidInfo e " + e.getMessage());
        }
        return null;
    }
    
    /**
     * A top-level "isdir" wins over one under "info". -1 is the not-found sentinel, which
     * markFinished checks before writing is_dir.
     */
    private static int parseIsDir(final String content) {
        try {
            NetDiskLog.d("UploadTaskSCImpl", "【Upload-SDK】 getIsDirInfo");
            JSONObject data = new JSONObject(content);
            if (data.has("isdir")) {
                return data.getInt("isdir");
            } else if(data.has("info")){
                data = data.getJSONObject("info");
                if(data != null && data.has("isdir")) {
                    NetDiskLog.d("UploadTaskSCImpl", "【Upload-SDK】 getIsDirInfo " + data.getInt("isdir"));
                    return data.getInt("isdir");
                }
            }
        } catch (Exception e) {
            NetDiskLog.d("UploadTaskSCImpl", "【Upload-SDK】 getIsDirInfo e " + e.getMessage());
        }
        return -1;
    }
    
    /**
     * Same lookup order as parseIsDir. A missing, non-integer or unparsable value yields -1, so
     * markFinished skips the category column.
     */
    private static int parseCategory(final String content) {
        try {
            NetDiskLog.d("UploadTaskSCImpl", "【Upload-SDK】 getCategoryInfo");
            JSONObject data = new JSONObject(content);
            if (data.has("category")) {
                return data.getInt("category");
            } else if(data.has("info")){
                data = data.getJSONObject("info");
                if(data != null && data.has("category")) {
                    NetDiskLog.d("UploadTaskSCImpl", "【Upload-SDK】 getCategoryInfo " + data.getInt("category"));
                    return data.getInt("category");
                }
            } 
        } catch (Exception e) {
            NetDiskLog.d("UploadTaskSCImpl", "【Upload-SDK】 getCategoryInfo e " + e.getMessage());
        }
        return -1;
    }
    
    /**
     * Any error code other than NETWORK_ERROR sets state 106. NETWORK_ERROR puts the task back at
     * state 100, the state insertTask's doc calls waiting, and then stamps the same code on every
     * other state-100 row of this user. No write or message happens if the task row cannot be
     * read.
     */
    @Override
    public final void onFailed(final int errorCode, final String errorMsg) {
        final Cursor cursor = queryTaskCursor();
        // ContentResolver.query can return null. In that case the failure is neither stored nor
        // broadcast.
        if (cursor == null) {
            return;
        }
        try {
            if (!cursor.moveToFirst()) {
                return;
            }
            
            cursor.getInt(0);  // type
            final String localPath = cursor.getString(1);
            final String remotePath = cursor.getString(2);
            int state;
            if (errorCode != NetdiskErrorCode.NETWORK_ERROR) {
                state = 106;
            } else {
                state = 100;
            }
            taskHelper.updateState(contentResolver, taskId, state, errorCode);
            
            // On USER_QUOTA, every task is paused only when getSpaceState returns true. The
            // manager is built from the current account's credentials, not from this callback's
            // userId.
            if (errorCode == NetdiskErrorCode.USER_QUOTA) {
                UploadTaskManager taskManager = new UploadTaskManager(AccountUtils
                        .getInstance().getBduss(), AccountUtils.getInstance()
                        .getUid());
                if(AccountUtils.getInstance().getSpaceState()) {
                    taskManager.pauseAllTasks();
                    NetDiskLog.d("UploadTaskSCImpl", "【Upload-SDK】 暂停等待中的任务。。。");
                }
            }
            
            // The row count returned by setExtraInfoForWaiting only goes into the log message.
            if (errorCode == NetdiskErrorCode.NETWORK_ERROR) {
                NetDiskLog.d("UploadTaskSCImpl", "【Upload-SDK】 等待任务错误码置为等待网络 error: " + errorCode + " task size: " + taskHelper.setExtraInfoForWaiting(contentResolver, errorCode));
            }
            // The broadcast follows the table writes and uses the chosen state (100 or 106) as its
            // action, together with the raw error code and message.
            sendStatusMessage(localPath, remotePath, state, errorCode, errorMsg);
        } catch (Exception e) {
            NetDiskLog.w("UploadTaskSCImpl", "onSuccess", e);
        } finally {
            // Runs on every path, including the early return when the cursor is empty.
            cursor.close();
        }
    }
    
    /**
     * Only broadcasts action 105 with error code -1 and no message; the stored state is not
     * changed here.
     */
    @Override
    public final void onPause() {
        final Cursor cursor = queryTaskCursor();
        if (cursor == null) {
            return;
        }
        try {
            if (!cursor.moveToFirst()) {
                return;
            }
            sendStatusMessage(cursor.getString(1), cursor.getString(2), 105, -1, null);
        } catch (Exception e) {
            NetDiskLog.w("UploadTaskSCImpl", "onPause " + e.getMessage());
        } finally {
            cursor.close();
        }
    }
    
    /**
     * Only broadcasts action 104, with error code -1 and no message; nothing is written to the
     * table.
     */
    @Override
    public final void onStart() {
        final Cursor cursor = queryTaskCursor();
        if (cursor == null) {
            return;
        }
        try {
            if (!cursor.moveToFirst()) {
                return;
            }
            sendStatusMessage(cursor.getString(1), cursor.getString(2), 104, -1, null);
        } catch (Exception e) {
            NetDiskLog.w("UploadTaskSCImpl", "onStart " + e.getMessage());
        } finally {
            cursor.close();
        }
    }
    
    @Override
    public final void onSuccess(final String content) {
        NetDiskLog.d("UploadTaskSCImpl", "【Upload-SDK】 onSuccess content " + content);
        // The task is marked finished before its row is read, so the table update stands even if
        // the later read or message fails.
        taskHelper.markFinished(contentResolver, taskId, parseFsId(content), parseIsDir(content), parseCategory(content));
        
        // Send success message
        final Cursor cursor = queryTaskCursor();
        if (cursor == null) {
            NetDiskLog.d("UploadTaskSCImpl", "【Upload-SDK】 onSuccess cursor == null");
            return;
        }
        
        try {
            if (!cursor.moveToFirst()) {
                NetDiskLog.d("UploadTaskSCImpl", "【Upload-SDK】 onSuccess !cursor.moveToFirst()");
                return;
            }
            
            final String localPath = cursor.getString(1);
            final String remotePath = cursor.getString(2);
            final Bundle bundle = new Bundle(2);
            bundle.putString("local_url", localPath);
            bundle.putString("remote_url", remotePath);
            // The raw server response is passed along so listeners can read more fields than the
            // three parsed here.
            bundle.putString("upload_resp_data", content);
            MessageUtil.sendMsg(MessageUtil.MESSAGE_UPLOAD_UPDATE, taskId, 110, bundle);
            
            // Images also get message 107 keyed by task id. Images and videos get message 108 with
            // argument 1 instead of the task id. All messages share action 110 and this bundle.
            if(FileType.isImage(localPath)){
                MessageUtil.sendMsg(107, taskId, 110, bundle);
            }
            
            if(FileType.isImage(localPath) || FileType.isVideo(localPath)){
                MessageUtil.sendMsg(108, 1, 110, bundle);
            }
            
        } catch (Exception e) {
            NetDiskLog.w("UploadTaskSCImpl", "【Upload-SDK】 onSuccess", e);
        } finally {
            cursor.close();
        }
    }
    
    /**
     * The helper and the processing URI are both derived from userId here, so all later writes
     * target that user.
     */
    public UploadStatusCallback(final ContentResolver contentResolver, final String userId, final int taskId) {
        this.contentResolver = contentResolver;
        this.taskId = taskId;
        this.userId = userId;
        taskHelper = new UploadTaskProviderHelper(userId);
        processingUri = TransferContract.UploadTasks.buildProcessingUri(userId);
        values = new ContentValues();
    }
    
    /**
     * The projection order fixes column indexes: 0 is type, 1 is local_url and 2 is remote_url.
     * Callers read getString(1) and getString(2), so reordering it breaks them. The row is
     * selected by appending taskId to the user's task URI.
     */
    private Cursor queryTaskCursor() {
        final Uri uri = ContentUris.withAppendedId(TransferContract.UploadTasks.buildUri(userId), taskId);
        return contentResolver.query(uri, new String[] { "type",
                "local_url", "remote_url" }, null, null, null);
    }
    
    /**
     * onStart and onPause pass -1 and null, so listeners receive -1 in extra_info_num when there
     * is no error.
     */
    private void sendStatusMessage(final String localUrl, final String remoteUrl, final int action, final int errorCode,
            final String errorMsg) {
        final Bundle bundle = new Bundle(3);
        bundle.putString("local_url", localUrl);
        bundle.putString("remote_url", remoteUrl);
        bundle.putInt("extra_info_num", errorCode);
        bundle.putString("extra_info", errorMsg);
        MessageUtil.sendMsg(MessageUtil.MESSAGE_UPLOAD_UPDATE, taskId, action, bundle);
    }
    
    /**
     * A rate of zero or less is not written, so the stored rate stays as it was. Returns the row
     * count from updateValues, which is 0 if no row with this id matches the processing URI.
     */
    @Override
    public final int onUpdate(final long alreadySize, final long rate) {
        NetDiskLog.d("UploadTaskSCImpl", "size " + alreadySize + " rate " + rate);
        values.clear();
        values.put("offset_size", alreadySize);
        if (rate > 0) {
            values.put("rate", rate);
        }
        return UploadTaskProviderHelper.updateValues(this.contentResolver, this.processingUri, this.taskId, values);
    }
}
