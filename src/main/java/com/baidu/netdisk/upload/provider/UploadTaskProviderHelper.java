/*
 * Wraps ContentResolver writes to the upload task table for one user, building each URI from
 * userId through TransferContract.UploadTasks. Rows are addressed by _id, and state is stored as
 * integer codes. insertTask and requeueTasks set 100, markFinished sets 110, and startPausedTasks
 * moves rows at 105 to 104. updateState (only for states 100, 105, 106 and 110), markFinished,
 * setExtraInfoForWaiting and requeueTasks also reset rate to 0. The two batch methods use the
 * application's resolver and return null when no id is given or the batch throws.
 */
package com.baidu.netdisk.upload.provider;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import com.baidu.netdisk.BaseApplication;
import com.baidu.netdisk.base.storage.db.BaseContract;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.baidu.netdisk.transfer.storage.db.TransferContract;
import com.baidu.netdisk.upload.task.UploadTask;
import com.baidu.netdisk.upload.task.UploadTask2;

import java.util.ArrayList;
import java.util.List;

public final class UploadTaskProviderHelper {
    
    /**
     * the userId of the task whom to be operated.
     */
    public String userId;
    
    public UploadTaskProviderHelper(final String userId) {
        this.userId = userId;
    }
   
    /**
     * Insert a task directly in state 100 (waiting).
     *
     * @param task    The task to be inserted.
     * @return The uri for inserted task.
     */
    public final Uri insertTask(final ContentResolver contentResolver, final UploadTask task,
                          final boolean visible) {
        // The row starts at state 100 with the insert time in milliseconds as date. need_override
        // and quality are added only for UploadTask2. transmitter_type is added only when
        // non-empty. The visible flag goes into the URI, and the provider's returned URI is passed
        // back.
        ContentValues values = new ContentValues();
        values.put("type", task.type);
        values.put("state", 100);
        values.put("local_url", task.localPath);
        values.put("remote_url", task.remotePath);
        values.put("size", task.fileSize);
        
        if(task instanceof UploadTask2){
            final UploadTask2 uploadTask2 = (UploadTask2)task;
            values.put("need_override", uploadTask2.needOverride);
            values.put("quality", uploadTask2.quality);
        }
        if (!TextUtils.isEmpty(task.transmitterType)) {
            values.put("transmitter_type", task.transmitterType);
        }
        
        values.put("date", System.currentTimeMillis());
        Uri uri = TransferContract.UploadTasks.buildProcessingUri(userId, visible);
        return contentResolver.insert(uri, values);
    }
    
    /**
     * An errorCode of 0 is not written, so a previous extra_info_num stays. For example, (7, 104,
     * 0) writes only state 104, while (7, 106, e) writes state 106, code e and rate 0. Only
     * IllegalStateException becomes -1; other exceptions propagate.
     */
    public final int updateState(final ContentResolver contentResolver, final long taskId, final int state,
                           final int errorCode) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        if (errorCode != 0) {
            values.put("extra_info_num", errorCode);
        }
        if (state == 100 || state == 110 || state == 105 || state == 106) {
            values.put("rate", 0);
        }
        try {
            return updateValues(contentResolver, TransferContract.UploadTasks.buildProcessingUri(userId), taskId,
                    values);
        } catch (IllegalStateException e) {
            NetDiskLog.e("UploadTaskProviderHelper", "ignore", e);
            return -1;
        }
    }
    
    /**
     * Skips each optional column by the sentinels the parsers return: an empty or null fsId, and
     * -1 for isDir or category. For example, ("", -1, 3) writes state 110, category 3 and rate 0.
     * Returns the updated row count, or -1 on IllegalStateException.
     */
    public final int markFinished(final ContentResolver contentResolver, final long taskId, final String fsId, final int isDir, final int category) {
        ContentValues values = new ContentValues();
        values.put("state", 110);
        if (!TextUtils.isEmpty(fsId)) {
            values.put("fs_id", fsId);
        }
        if (isDir != -1) {
            values.put("is_dir", isDir);
        }
        if (category != -1) {
            values.put("category", category);
        }
        values.put("rate", 0);
        try {
            return updateValues(contentResolver, TransferContract.UploadTasks.buildProcessingUri(userId), taskId,
                    values);
        } catch (IllegalStateException e) {
            NetDiskLog.e("UploadTaskProviderHelper", "ignore", e);
            return -1;
        }
    }
    
    /**
     * Binds the id as a selection argument to "_id=?" and returns the provider's updated-row
     * count. Unlike its callers, it catches nothing.
     */
    public static int updateValues(final ContentResolver contentResolver, final Uri uri, final long taskId, final ContentValues values) {
        return contentResolver.update(uri, values, "_id=?", new String[] { String.valueOf(taskId) });
    }
    
    /**
     * Delete the tasks with the given ids.
     * @param taskIds The ids of the tasks to be deleted.
     * @return The number of tasks deleted.
     */
    public final int deleteTasks(final ContentResolver contentResolver, final boolean isFinished, final List<Integer> taskIds) {
        // The ids are joined straight into the selection, so [3, 5] becomes "_id IN (3,5)".
        // isFinished picks the delete URI variant.
        return contentResolver.delete(TransferContract.UploadTasks.buildDeleteUri(userId, isFinished), "_id IN (" + TextUtils.join(",", taskIds) + ")", null);
    }
    
    /**
     * Touches every state-100 row of this user, not one task. Each gets the given error code and
     * rate 0. Returns the row count, or -1 on IllegalStateException.
     */
    public final int setExtraInfoForWaiting(final ContentResolver contentResolver, final int errorCode) {
        ContentValues values = new ContentValues();
        values.put("extra_info_num", errorCode);
        values.put("rate", 0);
        try {
            return contentResolver.update(TransferContract.UploadTasks.buildProcessingUri(userId),
                    values, "state=?", new String[] { "100" });
        } catch (IllegalStateException e) {
            NetDiskLog.e("UploadTaskProviderHelper", "ignore", e);
            return -1;
        }
    }
    
    /**
     * Builds one update per id that sets state 100 and rate 0, and applies them as one batch. The
     * shared ContentValues is safe to reuse because it holds the same two keys on every pass.
     */
    public final ContentProviderResult[] requeueTasks(final ArrayList<Integer> taskIds) {
        ContentProviderResult[] result = null;
        final Uri uri = TransferContract.UploadTasks.buildProcessingUri(userId);
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        final ContentValues values = new ContentValues();
        for (Integer taskId : taskIds) {
            values.put("state", 100);
            values.put("rate", 0);
            operations.add(ContentProviderOperation.newUpdate(uri)
                    .withValues(values)
                    .withSelection("_id=" + taskId, null)
                    .build());
        }
        // An empty id list skips applyBatch and returns null. A batch failure is logged and also
        // returns null.
        if (!operations.isEmpty()) {
            try {
                result = BaseApplication.getInstance()
                        .getContentResolver()
                        .applyBatch(BaseContract.contentAuthority, operations);
            } catch (OperationApplicationException e) {
                NetDiskLog.e("UploadTaskProviderHelper", e.getMessage(), e);
            } catch (RemoteException e) {
                NetDiskLog.e("UploadTaskProviderHelper", e.getMessage(), e);
            }
            operations.clear();
        }
        return result;
    }
    
    /**
     * The extra state=105 condition means only rows currently at 105 move to 104. Rows in any
     * other state are left unchanged, and their result reports zero rows.
     */
    public final ContentProviderResult[] startPausedTasks(final List<Integer> taskIds) {
        ContentProviderResult[] result = null;
        final Uri uri = TransferContract.UploadTasks.buildProcessingUri(userId);
        final ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        final ContentValues values = new ContentValues();
        for (Integer taskId : taskIds) {
            values.put("state", 104);
            operations.add(
                ContentProviderOperation.newUpdate(uri)
                    .withValues(values)
                    .withSelection("_id=" + taskId + " AND state=105", null)
                    .build()
            );
        }
        // Same contract as requeueTasks: null for an empty list or a failed batch, otherwise one
        // result per id in input order.
        if (!operations.isEmpty()) {
            try {
                result = BaseApplication.getInstance()
                    .getContentResolver()
                    .applyBatch(BaseContract.contentAuthority, operations);
            } catch (OperationApplicationException e) {
                NetDiskLog.e("UploadTaskProviderHelper", e.getMessage(), e);
            } catch (RemoteException e) {
                NetDiskLog.e("UploadTaskProviderHelper", e.getMessage(), e);
            }
            operations.clear();
        }
        return result;
    }
}
