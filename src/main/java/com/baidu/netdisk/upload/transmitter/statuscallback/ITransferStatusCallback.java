/*
 * Transfer callback that adds pause and start notifications to shared progress.
 */
package com.baidu.netdisk.upload.transmitter.statuscallback;

public interface ITransferStatusCallback extends IStatusCallback {

    void onPause();

    void onStart();
}
