/*
 * Hands a page-cache load's success flag and message to a position callback, doing nothing when
 * the callback is null.
 */
package com.valmera.evolvereader.ui.reader;

import com.valmera.evolvereader.tts.ReaderCoreTtsPageCache;

public final class TtsPageLoadNotifier implements ReaderCoreTtsPageCache.LoadCallback {
    public final ReaderViewModel.TtsPositionCallback callback;

    public TtsPageLoadNotifier(ReaderViewModel.TtsPositionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoaded(boolean success, String message) {
        if (callback != null) {
            callback.finish(success, message);
        }
    }
}
