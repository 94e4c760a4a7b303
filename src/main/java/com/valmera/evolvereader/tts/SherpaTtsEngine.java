/*
 * Turns text segments into speech with a sherpa-onnx OfflineTts model and plays it through an
 * AudioTrack. Synthesis results are Futures in audioCache keyed by segment.cacheKey(speakerId,
 * speed). preload fills them on a single background thread and synthesizeBlocking on the caller's
 * thread, and both reuse an existing entry. ensureReady starts model preparation once, and
 * applyModel installs a resolved model, rebuilding OfflineTts and a matching mono float
 * AudioTrack. playClip streams samples in chunks while checking a PlaybackGate, and pauseAudio,
 * flushAudio and release act on the same track from other threads.
 */
package com.valmera.evolvereader.tts;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.util.Log;

import com.k2fsa.sherpa.onnx.OfflineTts;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import unnamed.ErrorReporter3;
import unnamed.TtsSynthesisTask;

public class SherpaTtsEngine {
    public interface ProgressCallback {
        void onProgress(int currentMs, int totalMs);
    }

    public interface ReadyCallback {
        void onProgress(int percent, String message);

        void onReady(List<TtsSpeaker> speakers, int numSpeakers);

        void onError(String message, Throwable throwable);
    }

    /**
     * playClip checks shouldStop before isPaused between chunks, pauses the track before calling
     * waitIfPaused, and restarts the track once that returns.
     */
    public interface PlaybackGate {
        boolean isPaused();

        void waitIfPaused() throws InterruptedException;

        boolean shouldStop();
    }

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Context appContext;
    /**
     * putIfAbsent in preload and synthesizeBlocking keeps one task per key even when both race for
     * the same segment.
     */
    public final ConcurrentHashMap<String, Future<TtsAudioClip>> audioCache = new ConcurrentHashMap<>();
    public final TtsModelManager modelManager;
    public OfflineTts offlineTts;
    public AudioTrack audioTrack;
    public TtsModelManager.ResolvedModel resolvedModel;
    public int sampleRate = 0;
    public int numSpeakers = 1;
    /**
     * Set when preparation starts, so later ensureReady calls report progress instead of starting
     * a second preparation.
     */
    public boolean initializing = false;

    public SherpaTtsEngine(Context context) {
        appContext = context.getApplicationContext();
        modelManager = new TtsModelManager(appContext);
    }

    /**
     * The ready and in-progress callbacks run synchronously on the caller's thread while holding
     * the engine lock; preparation itself starts after the lock is released.
     */
    public void ensureReady(final ReadyCallback readyCallback) {
        synchronized (this) {
            if (isReady()) {
                List<TtsSpeaker> speakers = resolvedModel != null && resolvedModel.getDefaultSpeakers() != null ? resolvedModel.getDefaultSpeakers() : Collections.<TtsSpeaker>emptyList();
                readyCallback.onReady(speakers, numSpeakers);
                return;
            }
            if (initializing) {
                // A caller arriving during initialization gets only this progress message; its
                // callback is not handed to the model preparation.
                readyCallback.onProgress(0, "TTS 正在初始化");
                return;
            }
            initializing = true;
        }
        modelManager.prepareDefaultModel(new ModelPrepareCallback(this, readyCallback));
    }

    /**
     * Returns null for unreadable segments; otherwise it returns the cached Future or queues a new
     * FutureTask on the engine's thread. If two callers build tasks for one key, putIfAbsent keeps
     * the first, and the loser's task is returned unrun instead of its own.
     */
    public Future<TtsAudioClip> preload(final TtsTextSegment segment, final int speakerId, final float speed) {
        if (segment == null || !segment.isReadable()) {
            return null;
        }
        String cacheKey = segment.cacheKey(speakerId, speed);
        Future<TtsAudioClip> existing = audioCache.get(cacheKey);
        if (existing != null) {
            return existing;
        }
        FutureTask<TtsAudioClip> task = new FutureTask<>(new TtsSynthesisTask(this, segment, speakerId, speed));
        Future<TtsAudioClip> previous = audioCache.putIfAbsent(cacheKey, task);
        if (previous != null) {
            return previous;
        }
        executor.execute(task);
        return task;
    }

    public TtsAudioClip synthesizeBlocking(TtsTextSegment segment, int speakerId, float speed) throws Exception {
        if (segment == null || !segment.isReadable()) {
            return new TtsAudioClip(new float[0], sampleRate);
        }
        boolean createdHere = false;
        String key = segment.cacheKey(speakerId, speed);
        Future<TtsAudioClip> future = audioCache.get(key);
        // On a hit, the existing future may still be queued on the background executor, and get()
        // below waits for it.
        if (future == null) {
            FutureTask<TtsAudioClip> task = new FutureTask<>(new TtsSynthesisTask(this, segment, speakerId, speed));
            future = task;
            Future<TtsAudioClip> previous = audioCache.putIfAbsent(key, future);
            if (previous == null) {
                task.run(); //执行合成任务
                createdHere = true;
            } else {
                future = previous;
            }
        }
        // Timing is logged only for cache misses or waits of 120 ms or more; quick hits return
        // silently.
        long startTime = SystemClock.elapsedRealtime();

        try {
            TtsAudioClip clip = future.get();
            long elapsed = SystemClock.elapsedRealtime() - startTime;
            if (!createdHere && elapsed < 120L) {
                return clip;
            }

            Log.d("ReaderTTS", "synthesize wait=" + elapsed + "ms, cacheMiss=" + createdHere + ", textLen=" + segment.getText().length() + ", audioMs=" + clip.durationMs());
            return clip;
        } catch (ExecutionException e) {
            // remove(key, future) drops the entry only while it still maps to this failed future,
            // so a replacement made meanwhile survives. Exceptions are rethrown unwrapped, while
            // other Throwables go to ErrorReporter3 and null is returned.
            audioCache.remove(key, future);
            Throwable cause = e.getCause();
            if (cause instanceof Exception) {
                throw (Exception) cause;
            }
            ErrorReporter3.report(cause);
            return null;
        }
    }

    /**
     * Writes at most 4096 float samples per blocking write, so the call lasts about as long as the
     * clip. Progress after each write is index * 1000 / sampleRate: 8192 samples at 16000 Hz gives
     * 512 ms, capped at totalMs.
     */
    public void playClip(TtsAudioClip clip, PlaybackGate playbackGate, ProgressCallback progressCallback) throws InterruptedException {
        float[] samples;
        if (clip == null || clip.isEmpty()) {
            return;
        }
        AudioTrack currentAudioTrack = audioTrack;
        if (currentAudioTrack == null) {
            return;
        }
        samples = clip.getSamples();
        int totalMs = clip.durationMs();
        currentAudioTrack.play();

        int index = 0;

        while (index < samples.length) {
            if (playbackGate != null && playbackGate.shouldStop()) {
                // Stopping flushes as well, discarding buffered audio immediately.
                currentAudioTrack.pause();
                currentAudioTrack.flush();
                return;
            }

            // Pausing keeps buffered samples and later continues writing from the same index.
            if (playbackGate != null && playbackGate.isPaused()) {
                currentAudioTrack.pause();
                playbackGate.waitIfPaused();
                currentAudioTrack.play();
                continue;
            }

            int writeIndex = currentAudioTrack.write(samples, index, Math.min(4096, samples.length - index), AudioTrack.WRITE_BLOCKING);
            if (writeIndex > 0) {
                index += writeIndex;
                if (progressCallback != null) {
                    int currentMs = clip.getSampleRate() <= 0 ? 0 : Math.round(index * 1000.0f / clip.getSampleRate());
                    progressCallback.onProgress(Math.min(currentMs, totalMs), totalMs);
                }
            } else if (writeIndex < 0) {
                return;
            }
        }
    }

    public void pauseAudio() {
        AudioTrack currentAudioTrack = audioTrack;
        if (currentAudioTrack != null) {
            currentAudioTrack.pause();
        }
    }

    /**
     * pause comes before flush because AudioTrack.flush has effect only on a stopped or paused
     * track.
     */
    public void flushAudio() {
        AudioTrack currentAudioTrack = audioTrack;
        if (currentAudioTrack != null) {
            currentAudioTrack.pause();
            currentAudioTrack.flush();
        }
    }

    /**
     * Only removes the references; tasks already queued on the executor still run to completion.
     */
    public void clearCache() {
        audioCache.clear();
    }

    /**
     * Cache and executor are cleared first; the track and model are then released under the engine
     * lock that applyModel and isReady also take.
     */
    public void release() {
        clearCache();
        executor.shutdownNow();
        modelManager.shutdown();
        synchronized (this) {
            if (audioTrack != null) {
                audioTrack.pause();
                audioTrack.flush();
                audioTrack.release();
                audioTrack = null;
            }
            if (offlineTts != null) {
                offlineTts.release();
                offlineTts = null;
            }
        }
    }

    public synchronized boolean isReady() {
        return offlineTts != null && audioTrack != null;
    }

    public synchronized int getNumSpeakers() {
        return numSpeakers;
    }

    /**
     * Replaces any previous model under the engine lock. Asset-packaged models are built with the
     * app's AssetManager and others without one. The speaker count is floored at 1, and the
     * model's sample rate sizes the new track.
     */
    public static void applyModel(SherpaTtsEngine engine, TtsModelManager.ResolvedModel model) {
        synchronized (engine) {
            engine.resolvedModel = model;
            if (engine.offlineTts != null) {
                engine.offlineTts.release();
            }

            if (model.isFromAssets()) {
                engine.offlineTts = new OfflineTts(engine.appContext.getAssets(), model.getOfflineTtsConfig());
            } else {
                engine.offlineTts = new OfflineTts(null, model.getOfflineTtsConfig());
            }
            engine.sampleRate = engine.offlineTts.sampleRate();
            engine.numSpeakers = Math.max(engine.offlineTts.numSpeakers(), 1);
            engine.recreateAudioTrack(engine.sampleRate);
        }
    }

    /**
     * Runs inside applyModel's lock and releases the old track before building a replacement.
     */
    public final void recreateAudioTrack(int targetSampleRate) {
        if (audioTrack != null) {
            audioTrack.release();
            audioTrack = null;
        }
        int minBufferSize = AudioTrack.getMinBufferSize(targetSampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_FLOAT);
        // bufferSize is in bytes, so a floor of sampleRate bytes holds a quarter second of 4-byte
        // mono float samples; 22050 Hz gives 22050 bytes, or 5512 samples.
        int bufferSize = Math.max(minBufferSize, targetSampleRate); // 缓冲区至少为 sampleRate 大小
        AudioAttributes attributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).setUsage(AudioAttributes.USAGE_MEDIA).build();
        AudioFormat format = new AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_FLOAT).setChannelMask(AudioFormat.CHANNEL_OUT_MONO).setSampleRate(targetSampleRate).build();
        audioTrack = new AudioTrack(attributes, format, bufferSize, AudioTrack.MODE_STREAM, AudioManager.AUDIO_SESSION_ID_GENERATE);
    }
}
