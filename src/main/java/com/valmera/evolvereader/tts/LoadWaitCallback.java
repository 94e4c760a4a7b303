/*
 * Lets a thread block on an asynchronous page-cache load. The result is written into the caller's
 * one-element array, then the caller's latch is released.
 */
package com.valmera.evolvereader.tts;

import java.util.concurrent.CountDownLatch;

public final class LoadWaitCallback implements ReaderCoreTtsPageCache.LoadCallback {
    public final boolean[] loaded;
    public final CountDownLatch latch;

    public LoadWaitCallback(boolean[] loaded, CountDownLatch latch) {
        this.loaded = loaded;
        this.latch = latch;
    }

    @Override // com.valmera.evolvereader.tts.ReaderCoreTtsPageCache.LoadCallback
    public final void onLoaded(boolean success, String str) {
        // The flag is written before countDown, so a thread that returns from latch.await sees the
        // stored result.
        loaded[0] = success;
        latch.countDown();
    }
}
