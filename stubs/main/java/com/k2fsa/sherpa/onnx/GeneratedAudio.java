// Part of a plain stand-in for sherpa-onnx (not served): the samples of one synthesised text.
package com.k2fsa.sherpa.onnx;

public class GeneratedAudio {
    public final float[] samples;
    public final int sampleRate;

    public GeneratedAudio(float[] samples, int sampleRate) {
        this.samples = samples;
        this.sampleRate = sampleRate;
    }
}
