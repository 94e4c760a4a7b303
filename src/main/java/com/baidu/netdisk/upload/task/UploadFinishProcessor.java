/*
 * Records an upload as already finished. It builds an UploadTask2 from the request, inserts a row
 * with state code 110 and offset equal to size into the user's finished-tasks URI, and sends an
 * upload-update message with code 110 and both paths. It then inserts a matching album backup row
 * built from a MediaFileItem for the same request paths, so the file appears in both tables.
 */
package com.baidu.netdisk.upload.task;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.netdisk.BaseApplication;
import com.baidu.netdisk.base.utils.MessageUtil;
import com.baidu.netdisk.localfile.model.MediaFileItem;
import com.baidu.netdisk.transfer.storage.db.TransferContract;
import com.baidu.netdisk.upload.base.Processor;
import com.baidu.netdisk.upload.base.UploadFileInfo;
import com.baidu.netdisk.upload.provider.UploadTaskProviderHelper;

/**
 * 上传完成处理类
 */
final class UploadFinishProcessor extends Processor {

    private final UploadFileInfo request;

    private final boolean notifyChange;

    private final String bduss;

    private final String uid;

    public UploadFinishProcessor(UploadFileInfo request, boolean notifyChange, String bduss, String uid) {
        this.request = request;
        this.notifyChange = notifyChange;
        this.bduss = bduss;
        this.uid = uid;
    }

    @Override
    public final void execute() {
        UploadTask task = new UploadTask2(BaseApplication.getInstance(), request.path, request.filePath, bduss,
                uid, request.sourceType, request.quality);

        UploadTaskProviderHelper providerHelper = new UploadTaskProviderHelper(bduss);
        ContentResolver contentResolver = BaseApplication.getInstance().getContentResolver();

        ContentValues contentValues = new ContentValues();
        contentValues.put("type", task.type);
        contentValues.put("state", 110);
        contentValues.put("local_url", task.localPath);
        contentValues.put("remote_url", task.remotePath);
        contentValues.put("size", task.fileSize);
        // Offset is set to the full file size, so the row reads as fully transferred.
        contentValues.put("offset_size", task.fileSize);
        // A null or empty transmitter type leaves that column out of the insert entirely.
        if (!TextUtils.isEmpty(task.transmitterType)) {
            contentValues.put("transmitter_type", task.transmitterType);
        }

        Uri insertUri = TransferContract.UploadTasks.buildFinishedUri(providerHelper.userId, notifyChange);
        final Uri uri = contentResolver.insert(insertUri, contentValues);

        // If the insert returns no URI, taskId keeps its value from construction, and that id is
        // what the message below carries.
        if (uri != null) {
            // id of the newly inserted finished task
            task.taskId = (int) ContentUris.parseId(uri);
        }

        // 发送消息
        android.os.Bundle data = new android.os.Bundle(2);
        data.putString("local_url", task.localPath);
        data.putString("remote_url", task.remotePath);
        MessageUtil.sendMsg(MessageUtil.MESSAGE_UPLOAD_UPDATE, task.taskId, 110, data);

        // 标记相册文件也上传了
        contentResolver = BaseApplication.getInstance().getContentResolver();

        MediaFileItem mediaFileItem = MediaFileItem.create(request.path, request.filePath);

        ContentValues values = new ContentValues(4);

        values.put("local_url", mediaFileItem.getFilePath());
        values.put("remote_url", mediaFileItem.getRemoteUrl());
        values.put("size", mediaFileItem.getFileSize());
        values.put("date", mediaFileItem.getFileLastModifiedTime());

        // The album backup row is inserted whether or not the finished-task insert returned a URI,
        // with size and date taken from the MediaFileItem.
        contentResolver.insert(TransferContract.AlbumBackupTasks.buildUri(providerHelper.userId), values);
    }

}
