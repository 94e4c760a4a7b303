/*
 * A Callable that turns one text segment into an audio clip. It normalizes the text for the
 * Chinese model, reads the engine's OfflineTts under the engine's lock, clamps the speaker and
 * speed, and generates audio. If no OfflineTts is loaded or the normalized text is empty, it
 * returns an empty clip at the engine's sample rate instead.
 */
package unnamed;

import android.text.TextUtils;

import com.valmera.evolvereader.tts.SherpaTtsEngine;
import com.valmera.evolvereader.tts.TtsAudioClip;
import com.valmera.evolvereader.tts.TtsTextNormalizer;
import com.valmera.evolvereader.tts.TtsTextSegment;
import com.k2fsa.sherpa.onnx.GeneratedAudio;
import com.k2fsa.sherpa.onnx.OfflineTts;

import java.util.concurrent.Callable;

public final class TtsSynthesisTask implements Callable {
    public final SherpaTtsEngine engine;
    public final int speakerId;
    public final TtsTextSegment segment;
    public final float speed;

    public TtsSynthesisTask(SherpaTtsEngine sherpaTtsEngine, TtsTextSegment ttsTextSegment, int i, float f) {
        this.engine = sherpaTtsEngine;
        this.segment = ttsTextSegment;
        this.speakerId = i;
        this.speed = f;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        SherpaTtsEngine sherpaTtsEngine = this.engine;
        String normalizeForChineseModel = TtsTextNormalizer.normalizeForChineseModel(this.segment.getText());
        OfflineTts offlineTts = null;
        int i = this.speakerId;
        float f = this.speed;
        // Only reading the field is synchronized, so generation runs without holding the engine's
        // monitor.
        synchronized (sherpaTtsEngine) {
            offlineTts = sherpaTtsEngine.offlineTts;
        }
        if (offlineTts != null && !TextUtils.isEmpty(normalizeForChineseModel)) {
            // Clamps speakerId into [0, numSpeakers - 1], with 0 as the ceiling when numSpeakers
            // is 0 or less. With 10 speakers, id 12 becomes 9 and id -3 becomes 0.
            int max = Math.max(0, Math.min(i, Math.max(sherpaTtsEngine.numSpeakers - 1, 0)));
            // A zero or negative speed falls back to 1.0, and any positive speed passes through
            // unchanged.
            float rate = f <= 0.0f ? 1.0f : f;
            GeneratedAudio generate = offlineTts.generate(normalizeForChineseModel, max, rate);
            return new TtsAudioClip(generate.samples, generate.sampleRate);
        }
        return new TtsAudioClip(new float[0], sherpaTtsEngine.sampleRate);
    }
}
