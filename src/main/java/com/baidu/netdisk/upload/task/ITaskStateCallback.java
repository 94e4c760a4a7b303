/*
 * Callback for a transfer task starting or being cancelled.
 */
package com.baidu.netdisk.upload.task;

/**
 * 传输回调
 *
 */
public interface ITaskStateCallback {

	void onStart();

	void onCancel();
}
