/*
 * Timer task that, on each tick, sends a local task-count-changed broadcast if the owner's flag
 * was set since the last tick.
 */
package com.baidu.netdisk.upload.transmitter;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.netdisk.BaseApplication;

import java.util.TimerTask;

final class TransferNumTask extends TimerTask {
    final TransferNumManager owner;
    final boolean downloadType;

    public TransferNumTask(TransferNumManager transferNumManager) {
        this.owner = transferNumManager;
        // Never reassigned, so the is_download_type extra is always false.
        this.downloadType = false;
    }

    @Override
    public final void run() {
        if (owner.changed) {
            // Clearing the flag before sending means a request that arrives during the broadcast
            // triggers another one on the next tick.
            owner.changed = false;
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(BaseApplication.getInstance());
            Intent intent = new Intent("com.baidu.netdisk.ACTION_TASK_NUM_CHANGED");
            intent.putExtra("is_download_type", downloadType);
            localBroadcastManager.sendBroadcast(intent);
        }
    }

}
