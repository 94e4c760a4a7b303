/*
 * Carries a resolved model so it can be posted to a Handler. Running it delivers the model to the
 * callback's onReady on that handler's thread.
 */
package com.valmera.evolvereader.tts;

public final class ReadyNotifyRunnable implements java.lang.Runnable {

    public final TtsModelManager.PrepareCallback callback;
    public final TtsModelManager.ResolvedModel model;

    public ReadyNotifyRunnable(TtsModelManager.PrepareCallback prepareCallback, TtsModelManager.ResolvedModel resolvedModel) {
        this.callback = prepareCallback;
        this.model = resolvedModel;
    }

    public final void run() {
        callback.onReady(model);
    }
}
