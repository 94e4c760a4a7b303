/*
 * Wraps a failed model preparation so it can be posted to a Handler. Running it passes the stored
 * error to the callback together with a fixed failure message.
 */
package com.valmera.evolvereader.tts;

public final class ErrorNotifyRunnable implements java.lang.Runnable {

    public final TtsModelManager.PrepareCallback callback;
    public final Throwable error;

    public ErrorNotifyRunnable(TtsModelManager.PrepareCallback prepareCallback, Throwable th) {
        this.callback = prepareCallback;
        this.error = th;
    }

    public final void run() {
        callback.onError("TTS 模型准备失败", error);
    }
}
