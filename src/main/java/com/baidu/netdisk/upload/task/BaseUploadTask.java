/*
 * Abstract upload task that reports every state change. start, stop and cancel update the state
 * and drive the transmitter that subclasses supply through createTransmitter. Each of them then
 * sends MESSAGE_UPLOAD_UPDATE with the task id, a state code and the local and remote paths.
 */
package com.baidu.netdisk.upload.task;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.baidu.netdisk.base.utils.MessageUtil;

import java.io.File;

/**
 * 上传任务,状态变化时发送消息
 *
 */
abstract class BaseUploadTask extends UploadTask {
	
	protected Context context;
	
	public BaseUploadTask(Context ctx, String localPath, String remotePath) {
	    super(localPath, remotePath);
	    this.retryCount = 0;
	    this.context = ctx;
	    // fileSize is set only for an existing regular file; otherwise it keeps whatever the
	    // UploadTask constructor left.
	    File localFile = new File(this.localPath);
		if (localFile.exists() && localFile.isFile()) {
			this.fileSize = localFile.length();
		}
	}
	
	public BaseUploadTask(Context context, Cursor c) {
	    super(c);
	    this.retryCount = 0;
	    this.context = context;
	}

	@Override
	public final void stop() {
		// The state is assigned before the message is sent, so listeners receive the new code.
		state = 105;
		if (uploader != null) {
			uploader.pause();
			// Clearing uploader means a repeated stop or cancel skips the transmitter and only
			// resends the message.
			uploader = null;
		}
		
		sendStateMessage(state);
	}

	@Override
	public final void start(ContentResolver resolver) {
		state = 104;
		uploader = createTransmitter(resolver);
		uploader.start();

		sendStateMessage(state);
	}

	@Override
	public final void cancel() {
		if (uploader != null) {
			uploader.cancel();
			uploader = null;
		}
		
		// cancel sends code 10 without assigning state, so the field keeps its previous value.
		sendStateMessage(10);
	}
	
	private void sendStateMessage(int s) {
	    Bundle data = new Bundle(2);
        data.putString("local_url", localPath);
        data.putString("remote_url", remotePath);
        MessageUtil.sendMsg(MessageUtil.MESSAGE_UPLOAD_UPDATE, taskId, s, data);
	}
}
