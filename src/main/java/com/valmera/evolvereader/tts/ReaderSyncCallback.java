/*
 * Handles the sync to the current reader page that follows engine readiness. On success it starts
 * reading at the owning TtsReadyCallback's start index.
 */
package com.valmera.evolvereader.tts;

import android.text.TextUtils;

public final class ReaderSyncCallback implements ReaderTtsController.SyncCallback {
    public final TtsReadyCallback owner;

    public ReaderSyncCallback(TtsReadyCallback owner) {
        this.owner = owner;
    }

    @Override // com.valmera.evolvereader.tts.ReaderTtsController.SyncCallback
    public final void onSynced(boolean success, String str) {
        TtsReadyCallback ttsReadyCallback = this.owner;
        ReaderTtsController readerTtsController = ttsReadyCallback.controller;
        // On failure, a default message is used if none was given, the error is reported, and the
        // controller is stopped.
        if (!success) {
            if (TextUtils.isEmpty(str)) {
                str = "无法定位当前页朗读位置";
            }
            readerTtsController.reportError(str, null);
            readerTtsController.stop();
            return;
        }
        // No saved position is carried on this path, so -1 and empty text are passed as the offset
        // and text.
        readerTtsController.startPageAtPosition(ttsReadyCallback.startIndex, -1, "");
    }
}
