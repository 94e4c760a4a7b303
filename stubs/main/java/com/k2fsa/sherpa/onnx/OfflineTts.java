// A plain stand-in for sherpa-onnx's offline TTS engine (not served, and its native library is absent): it
// speaks no words, but returns a quiet tone whose length follows the text and the speed, as a real voice would.
package com.k2fsa.sherpa.onnx;

import android.content.res.AssetManager;

public class OfflineTts {
    private static final int SAMPLE_RATE = 16000;
    private static final float SECONDS_PER_CHARACTER = 0.2f;

    public OfflineTts(AssetManager assetManager, OfflineTtsConfig config) {
    }

    public int sampleRate() {
        return SAMPLE_RATE;
    }

    public int numSpeakers() {
        return 1;
    }

    public GeneratedAudio generate(String text, int speakerId, float speed) {
        int characters = text.codePointCount(0, text.length());
        int count = Math.round(characters * SECONDS_PER_CHARACTER * SAMPLE_RATE / Math.max(speed, 0.1f));
        float[] samples = new float[count];
        for (int i = 0; i < count; i++) {
            samples[i] = 0.1f * (float) Math.sin(2 * Math.PI * 220 * i / SAMPLE_RATE);
        }
        return new GeneratedAudio(samples, SAMPLE_RATE);
    }

    public void release() {
    }
}
