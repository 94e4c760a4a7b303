/*
 * Relays the view model's seek result, success flag and message, to the TTS sync callback
 * unchanged.
 */
package com.valmera.evolvereader.ui.reader;

import com.valmera.evolvereader.tts.ReaderTtsController;

public final class TtsSeekCallbackAdapter implements ReaderViewModel.TtsPositionCallback {
    public final ReaderTtsController.SyncCallback callback;

    public TtsSeekCallbackAdapter(ReaderTtsController.SyncCallback callback) {
        this.callback = callback;
    }

    @Override
    public void finish(boolean success, String message) {
        // The wrapped callback is called without a null check.
        callback.onSynced(success, message);
    }
}
