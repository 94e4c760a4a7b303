/*
 * Runs one model preparation. It downloads and extracts the configured model, checks that the
 * resulting directory is complete, and builds a ResolvedModel from it. Success and failure are
 * both posted through the manager's mainHandler, so the callback runs on that handler's thread. A
 * null callback makes the task silent.
 */
package com.valmera.evolvereader.tts;

import android.os.Handler;

import java.io.File;
import java.io.IOException;

public final class ModelPrepareTask implements java.lang.Runnable {
    public final TtsModelManager manager;
    public final TtsModelConfig config;
    public final TtsModelManager.PrepareCallback callback;

    public ModelPrepareTask(TtsModelManager ttsModelManager, TtsModelConfig ttsModelConfig, TtsModelManager.PrepareCallback prepareCallback) {
        this.manager = ttsModelManager;
        this.config = ttsModelConfig;
        this.callback = prepareCallback;
    }

    public final void run() {
        TtsModelManager.PrepareCallback prepareCallback = callback;
        TtsModelConfig ttsModelConfig = config;
        TtsModelManager ttsModelManager = manager;
        Handler handler = ttsModelManager.mainHandler;
        try {
            TtsModelManager.downloadAndExtract(ttsModelManager, ttsModelConfig, prepareCallback);
            File modelDir = ttsModelManager.getModelDir(ttsModelConfig);
            // Files that are still incomplete after the download raise an IOException, so the
            // callback gets onError rather than a model built from a partial directory.
            if (!TtsModelManager.isModelReady(modelDir)) {
                throw new IOException("模型文件下载后仍不完整");
            }
            TtsModelManager.ResolvedModel resolvedModel = new TtsModelManager.ResolvedModel(ttsModelConfig, false, modelDir, ttsModelConfig.createFileOfflineConfig(modelDir), ttsModelConfig.getDefaultSpeakers());
            if (prepareCallback != null) {
                handler.post(new ReadyNotifyRunnable(prepareCallback, resolvedModel));
            }
        } catch (Throwable th) {
            if (prepareCallback != null) {
                handler.post(new ErrorNotifyRunnable(prepareCallback, th));
            }
        }
    }
}
