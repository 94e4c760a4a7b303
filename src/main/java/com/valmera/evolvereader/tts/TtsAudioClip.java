/*
 * Holds synthesized audio as float samples plus their sample rate; a null sample array is replaced
 * by an empty one, so every method can read its length.
 */
package com.valmera.evolvereader.tts;

public class TtsAudioClip {
    public final float[] samples;
    public final int sampleRate;

    public TtsAudioClip(float[] samples, int sampleRate) {
        this.samples = samples == null ? new float[0] : samples;
        this.sampleRate = sampleRate;
    }

    public int durationMs() {
        if (sampleRate <= 0) {
            return 0;
        }
        // Float math before rounding: 33075 samples at 22050 Hz give 1500 ms.
        return Math.round(samples.length * 1000f / sampleRate);
    }

    public float[] getSamples() {
        return samples;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public boolean isEmpty() {
        return samples.length == 0 || sampleRate <= 0;
    }
}
