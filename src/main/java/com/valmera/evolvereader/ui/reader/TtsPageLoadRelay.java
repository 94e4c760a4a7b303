/*
 * Forwards a page-cache load result unchanged to a position callback; with a null callback the
 * result is dropped.
 */
package com.valmera.evolvereader.ui.reader;

import com.valmera.evolvereader.tts.ReaderCoreTtsPageCache;

public final class TtsPageLoadRelay implements ReaderCoreTtsPageCache.LoadCallback {
    public final ReaderViewModel.TtsPositionCallback callback;

    public TtsPageLoadRelay(ReaderViewModel.TtsPositionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoaded(boolean success, String message) {
        if (callback != null) {
            callback.finish(success, message);
        }
    }
}
