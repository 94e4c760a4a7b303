package com.valmera.evolvereader.tts;

/**
 * Hands model preparation progress to a prepare callback on the main thread.
 */
public final class ProgressNotifyRunnable implements Runnable {
    public final TtsModelManager.PrepareCallback callback;
    public final int progress;
    public final String statusText;

    public ProgressNotifyRunnable(TtsModelManager.PrepareCallback callback, int progress, String statusText) {
        this.callback = callback;
        this.progress = progress;
        this.statusText = statusText;
    }

    @Override
    public final void run() {
        callback.onProgress(progress, statusText);
    }
}
