/*
 * Used when syncing TTS to the reader's current page; the result passes through without change.
 */
package com.valmera.evolvereader.ui.reader;

import com.valmera.evolvereader.tts.ReaderTtsController;

/**
 * 将 ViewModel 的定位结果转发给 TTS 同步回调。
 */
public final class TtsSyncCallbackAdapter implements ReaderViewModel.TtsPositionCallback {
    public final ReaderTtsController.SyncCallback callback;

    public TtsSyncCallbackAdapter(ReaderTtsController.SyncCallback callback) {
        this.callback = callback;
    }

    @Override
    public void finish(boolean success, String message) {
        // Requires a non-null callback, since it is invoked directly.
        callback.onSynced(success, message);
    }
}
