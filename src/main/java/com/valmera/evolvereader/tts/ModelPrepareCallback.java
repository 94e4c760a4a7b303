/*
 * Adapts model-preparation results to an engine's ReadyCallback. Progress is forwarded unchanged.
 * A prepared model is applied to the engine before the ready callback receives the speaker list
 * and count. Every path that finishes, whether it succeeds or fails, clears the engine's
 * initializing flag while holding the engine's lock. The ready callback may be null, and then only
 * the engine state changes.
 */
package com.valmera.evolvereader.tts;

import java.util.Collections;
import java.util.List;

public final class ModelPrepareCallback implements TtsModelManager.PrepareCallback {
    public final SherpaTtsEngine engine;
    public final SherpaTtsEngine.ReadyCallback readyCallback;

    public ModelPrepareCallback(SherpaTtsEngine sherpaTtsEngine, SherpaTtsEngine.ReadyCallback readyCallback) {
        this.engine = sherpaTtsEngine;
        this.readyCallback = readyCallback;
    }

    @Override // com.valmera.evolvereader.tts.TtsModelManager.PrepareCallback
    public final void onError(String str, Throwable th) {
        // The flag is cleared before the callback runs, so the callback already sees the engine as
        // not initializing.
        synchronized (engine) {
            engine.initializing = false;
        }
        SherpaTtsEngine.ReadyCallback readyCallback = this.readyCallback;
        if (readyCallback != null) {
            readyCallback.onError(str, th);
        }
    }

    @Override // com.valmera.evolvereader.tts.TtsModelManager.PrepareCallback
    public final void onProgress(int progress, String str) {
        SherpaTtsEngine.ReadyCallback readyCallback = this.readyCallback;
        if (readyCallback != null) {
            readyCallback.onProgress(progress, str);
        }
    }

    @Override // com.valmera.evolvereader.tts.TtsModelManager.PrepareCallback
    public final void onReady(TtsModelManager.ResolvedModel resolvedModel) {
        try {
            SherpaTtsEngine sherpaTtsEngine = engine;
            SherpaTtsEngine.applyModel(sherpaTtsEngine, resolvedModel);
            SherpaTtsEngine.ReadyCallback readyCallback = this.readyCallback;
            if (readyCallback != null) {
                TtsModelManager.ResolvedModel model = sherpaTtsEngine.resolvedModel;
                // Falls back to an empty list when there is no model or no default speakers, so
                // onReady never receives a null speaker list.
                List speakers = model != null && model.getDefaultSpeakers() != null ? sherpaTtsEngine.resolvedModel.getDefaultSpeakers() : Collections.emptyList();
                readyCallback.onReady(speakers, engine.numSpeakers);
            }
        } catch (Throwable th) {
            // This catch covers failures in applyModel and in the ready callback's own onReady.
            // Both are reported as an initialization error, and the finally clears the flag even
            // if onError throws.
            try {
                if (readyCallback != null) {
                    readyCallback.onError("TTS 初始化失败", th);
                }
            } finally {
                synchronized (engine) {
                    engine.initializing = false;
                }
            }
            // Returns here so the flag-clearing block after the try does not run again.
            return;
        }
        synchronized (engine) {
            engine.initializing = false;
        }
    }
}
