/*
 * Relays a page-cache load result to a position callback; a null callback is allowed and simply
 * drops the result, so callers may pass none.
 */
package com.valmera.evolvereader.ui.reader;

import com.valmera.evolvereader.tts.ReaderCoreTtsPageCache;

/**
 * 将页缓存的加载结果转发给可为空的定位回调。
 */
public final class TtsPageLoadAdapter implements ReaderCoreTtsPageCache.LoadCallback {
    public final ReaderViewModel.TtsPositionCallback callback;

    public TtsPageLoadAdapter(ReaderViewModel.TtsPositionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoaded(boolean success, String message) {
        if (callback != null) {
            callback.finish(success, message);
        }
    }
}
