// A plain stand-in for sherpa-onnx's offline TTS engine (not served, and its native library is absent): like the
// engine, it checks that the model files it is configured with exist (from the assets when given an AssetManager,
// else from the file system) and reads the number of speakers from the model's metadata line n_speakers=N; it speaks
// no words, but returns a quiet tone whose length follows the text and the speed, as a real voice would.
package com.k2fsa.sherpa.onnx;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class OfflineTts {
    private static final int SAMPLE_RATE = 16000;
    private static final float SECONDS_PER_CHARACTER = 0.2f;

    private final int numSpeakers;

    public OfflineTts(AssetManager assetManager, OfflineTtsConfig config) {
        List<String> files = new ArrayList<>();
        files.add(config.model.vits.model);
        files.add(config.model.vits.lexicon);
        files.add(config.model.vits.tokens);
        for (String rule : config.ruleFsts.split(",")) {
            if (!rule.isEmpty()) {
                files.add(rule);
            }
        }
        int speakers = 1;
        for (String file : files) {
            try (InputStream in = assetManager != null ? assetManager.open(file) : new FileInputStream(new File(file))) {
                if (file.equals(config.model.vits.model)) {
                    speakers = readSpeakers(in);
                }
            } catch (IOException e) {
                throw new IllegalArgumentException("'" + file + "' does not exist", e);
            }
        }
        numSpeakers = speakers;
    }

    private static int readSpeakers(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            if (line.startsWith("n_speakers=")) {
                return Integer.parseInt(line.substring("n_speakers=".length()).trim());
            }
        }
        return 1;
    }

    public int sampleRate() {
        return SAMPLE_RATE;
    }

    public int numSpeakers() {
        return numSpeakers;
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
