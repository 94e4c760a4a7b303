/*
 * Builds an ordinary-upload transmitter named after the local file, passing a fixed source type.
 */
package com.baidu.netdisk.upload.transmitter;

import android.content.ContentResolver;
import android.net.Uri;

import com.baidu.netdisk.upload.UploadConfig2;
import com.baidu.netdisk.upload.UploadTransmitter;

import java.io.File;

/**
 * 普通上传任务的传输器，文件名取本地文件名
 */
public class UploadTransmitterImpl extends UploadTransmitter {

    /**
     * 普通上传的来源类型
     */
    private static final int SOURCE_UPLOAD = 1;

    /**
     * A size of 0 or less is measured again from the file when the upload starts.
     */
    public UploadTransmitterImpl(int taskId, String localPath, String remotePath, long fileSize,
                                 UploadConfig2 config, ContentResolver contentResolver, Uri fileUri,
                                 String bduss, String uid, String uploadId) {
        // new File(localPath) throws for a null path, so localPath must be set. The display name
        // is the last segment, so "/sdcard/a/b.mp4" gives "b.mp4".
        super(taskId, localPath, remotePath, new File(localPath).getName(), config, contentResolver, fileUri,
                bduss, uid, SOURCE_UPLOAD, uploadId);
        // A size of 0 or less leaves fileSize as the superclass set it.
        if (fileSize > 0) {
            this.fileSize = fileSize;
        }
    }
}
