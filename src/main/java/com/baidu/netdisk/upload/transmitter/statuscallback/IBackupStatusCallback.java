/*
 * Callback for backup progress that adds pause, start and MD5 reporting.
 */
package com.baidu.netdisk.upload.transmitter.statuscallback;

public interface IBackupStatusCallback extends IStatusCallback {

    void onPause();

    void onStart();

    void setMd5(final String md5);

}
