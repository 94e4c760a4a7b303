/*
 * Upload task model that is built either from a database cursor row or from local and remote paths
 * with override and quality settings, and that can create its own transmitter. The cursor
 * constructor reads each column only when the cursor has it, so missing columns keep their
 * defaults, such as needOverride 1. createTransmitter puts WiFi-only detection, a rate calculator,
 * a status callback bound to userId and taskId, and the override flag into an UploadConfig2. It
 * then builds an UploadTransmitterImpl from the task's paths, size and uploadId and keeps it in
 * uploader.
 */
package com.baidu.netdisk.upload.task;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.baidu.netdisk.transfer.storage.db.TransferContract;
import com.baidu.netdisk.upload.UploadConfig2;
import com.baidu.netdisk.upload.UploadTransmitter;
import com.baidu.netdisk.upload.callback.UploadStatusCallback;
import com.baidu.netdisk.upload.transmitter.UploadTransmitterImpl;
import com.baidu.netdisk.upload.transmitter.ratecaculator.impl.RateCalculator;
import com.baidu.netdisk.upload.transmitter.wifisetting.WiFiOnlyDetectionSwitcher;

public class UploadTask2 extends BaseUploadTask {
    protected final String userId;
    protected final String userName;
    /**
     * Defaults to 1, which createTransmitter treats as a non-forced upload; only 0 turns
     * forceUpload on.
     */
    public int needOverride = 1;
    public int extraInfoNum;
    public int quality;
    public String uploadId;
    public String fsId;
    public int isDir;
    public int category;
    public long rate;

    public UploadTask2(Context context, Cursor cursor, String userId, String userName) {
        super(context, cursor);
        this.userId = userId;
        this.userName = userName;
        int columnIndex = cursor.getColumnIndex("need_override");
        if (columnIndex >= 0) {
            this.needOverride = cursor.getInt(columnIndex);
        }
        // The extra_info_num column fills the inherited extraInfoCount here and extraInfoNum again
        // further down, so both hold the same value.
        int columnIndex2 = cursor.getColumnIndex("extra_info_num");
        if (columnIndex2 >= 0) {
            this.extraInfoCount = cursor.getInt(columnIndex2);
        }
        int columnIndex3 = cursor.getColumnIndex("quality");
        if (columnIndex3 >= 0) {
            this.quality = cursor.getInt(columnIndex3);
        }
        int columnIndex4 = cursor.getColumnIndex("upload_id");
        if (columnIndex4 >= 0) {
            this.uploadId = cursor.getString(columnIndex4);
        }
        int columnIndex5 = cursor.getColumnIndex("fs_id");
        if (columnIndex5 >= 0) {
            this.fsId = cursor.getString(columnIndex5);
        }
        int columnIndex6 = cursor.getColumnIndex("is_dir");
        if (columnIndex6 >= 0) {
            this.isDir = cursor.getInt(columnIndex6);
        }
        int columnIndex7 = cursor.getColumnIndex("extra_info_num");
        if (columnIndex7 >= 0) {
            this.extraInfoNum = cursor.getInt(columnIndex7);
        }
        int columnIndex8 = cursor.getColumnIndex("category");
        if (columnIndex8 >= 0) {
            this.category = cursor.getInt(columnIndex8);
        }
        int columnIndex9 = cursor.getColumnIndex("rate");
        if (columnIndex9 >= 0) {
            this.rate = cursor.getLong(columnIndex9);
        }
    }

    /**
     * Builds a new task from paths; force becomes needOverride, so passing 0 gives a forced upload
     * and any other value does not.
     */
    public UploadTask2(Context context, String local, String remote, String userId, String userName, int force, int quality) {
        super(context, local, remote);
        this.userId = userId;
        this.userName = userName;
        this.needOverride = force;
        this.quality = quality;
    }

    @Override
    public final com.baidu.netdisk.upload.BaseUploadTask createTransmitter(ContentResolver contentResolver) {
        UploadConfig2.Builder builder = new UploadConfig2.Builder();
        builder.autoResume = true;
        builder.wifiSwitcher = new WiFiOnlyDetectionSwitcher();
        builder.rateCalculator = new RateCalculator();
        builder.statusCallback = new UploadStatusCallback(contentResolver, this.userId, this.taskId);
        // needOverride 0 gives forceUpload true; 1, the default, or any other value gives false.
        builder.forceUpload = this.needOverride == 0;
        UploadConfig2 config = builder.build();
        // Progress is reported against the per-user upload tasks URI, and uploadId carries
        // whatever value the cursor row held, if any.
        UploadTransmitter transmitter = new UploadTransmitterImpl(this.taskId, this.localPath, this.remotePath, this.fileSize, config, contentResolver, TransferContract.UploadTasks.buildUri(this.userId), this.userId, this.userName, this.uploadId);
        // The transmitter is both kept and returned, so a second call replaces the one stored
        // earlier.
        this.uploader = transmitter;
        return transmitter;
    }
}
