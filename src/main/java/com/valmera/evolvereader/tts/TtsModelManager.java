/*
 * Finds or fetches the files for a TtsModelConfig and hands the caller a ResolvedModel.
 * prepareModel tries, in order, a bundled asset directory, then an already extracted directory on
 * external app storage, and otherwise queues a ModelPrepareTask on the single background thread.
 * downloadAndExtract streams the tar.bz2 archive to disk, unpacks it under the model's base
 * directory and deletes it. Every callback is posted through mainHandler, so PrepareCallback
 * methods run on the main thread; shutdown stops the executor for good.
 */
package com.valmera.evolvereader.tts;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.k2fsa.sherpa.onnx.OfflineTtsConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

import unnamed.ErrorReporter;

public class TtsModelManager {

    public final Context context;
    public final OkHttpClient httpClient = new OkHttpClient();
    /**
     * A single worker runs preparations one at a time, so two queued tasks never unpack
     * concurrently.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface PrepareCallback {
        void onProgress(int progress, String statusText);

        void onReady(ResolvedModel model);

        void onError(String message, Throwable e);
    }

    /**
     * Outcome of prepareModel: for an asset model modelDir is null and the offline config uses
     * asset-relative paths; otherwise modelDir is the extracted directory.
     */
    public static class ResolvedModel {
        public final TtsModelConfig config;
        public final boolean fromAssets;
        public final File modelDir;
        public final OfflineTtsConfig offlineConfig;
        public final List defaultSpeakers;

        public ResolvedModel(
                TtsModelConfig config,
                boolean fromAssets,
                File modelDir,
                OfflineTtsConfig offlineConfig,
                List defaultSpeakers
        ) {
            this.config = config;
            this.fromAssets = fromAssets;
            this.modelDir = modelDir;
            this.offlineConfig = offlineConfig;
            this.defaultSpeakers = defaultSpeakers;
        }

        public List<TtsSpeaker> getDefaultSpeakers() {
            return defaultSpeakers;
        }

        public TtsModelConfig getModelConfig() {
            return config;
        }

        public File getModelDir() {
            return modelDir;
        }

        public OfflineTtsConfig getOfflineTtsConfig() {
            return offlineConfig;
        }

        public boolean isFromAssets() {
            return fromAssets;
        }
    }

    public TtsModelManager(Context context) {
        // Stores the application context, so the manager keeps no reference to a shorter-lived
        // Activity passed in.
        this.context = context.getApplicationContext();
    }

    public void prepareDefaultModel(PrepareCallback callback) {
        prepareModel(TtsModelConfig.defaultChinese(), callback);
    }

    public void shutdown() {
        // Interrupts a running preparation and drops queued ones; afterwards prepareModel throws
        // RejectedExecutionException whenever it reaches the executor.
        executor.shutdownNow();
    }

    public void prepareModel(TtsModelConfig config, PrepareCallback callback) {
        // A bundled asset model takes precedence over a downloaded one
        boolean hasAssetModel;
        try {
            // Any entry in the asset directory counts as a bundled model; the files themselves are
            // not checked, and an IOException is treated as no assets.
            String[] files = context.getAssets().list(config.getAssetDir());
            hasAssetModel = files != null && files.length > 0;
        } catch (IOException ignored) {
            hasAssetModel = false;
        }

        if (hasAssetModel) {
            ResolvedModel model = new ResolvedModel(
                    config,
                    true,
                    null,
                    config.createAssetOfflineConfig(),
                    config.getDefaultSpeakers()
            );
            if (callback != null) {
                // Posted rather than called directly, so onReady always runs later on the main
                // thread, never inside prepareModel.
                mainHandler.post(new ReadyNotifyRunnable(callback, model));
            }
            return;
        }

        File modelDir = getModelDir(config);
        if (isModelReady(modelDir)) {
            ResolvedModel model = new ResolvedModel(
                    config,
                    false,
                    modelDir,
                    config.createFileOfflineConfig(modelDir),
                    config.getDefaultSpeakers()
            );
            if (callback != null) {
                mainHandler.post(new ReadyNotifyRunnable(callback, model));
            }
            return;
        }

        executor.execute(new ModelPrepareTask(this, config, callback));
    }

    public static boolean isModelReady(File modelDir) {
        // Only the three files named in buildOfflineConfig are checked; rule FST files may still
        // be missing.
        return modelDir.exists()
                && new File(modelDir, "model.onnx").exists()
                && new File(modelDir, "tokens.txt").exists()
                && new File(modelDir, "lexicon.txt").exists();
    }

    public final File getModelDir(TtsModelConfig config) {
        // Path is external files dir/tts_models/id/archiveRootDir; downloadAndExtract unpacks into
        // tts_models/id, so the archive's top directory must equal archiveRootDir for this path to
        // be found ready.
        File filesDir = new File(context.getExternalFilesDir(null), "tts_models/" + config.getId());
        return new File(filesDir, config.getArchiveRootDir());
    }

    public final void notifyProgress(PrepareCallback callback, int progress, String statusText) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new ProgressNotifyRunnable(callback, progress, statusText));
    }

    // Downloads the model archive, unpacks it into the model directory and deletes the archive.
    public static void downloadAndExtract(TtsModelManager manager, TtsModelConfig config, PrepareCallback callback) throws IOException {
        // A missing URL or an uncreatable directory is reported through ErrorReporter, and the
        // method returns without posting any further callback.
        if (TextUtils.isEmpty(config.getArchiveUrl())) {
            ErrorReporter.report("未配置模型下载地址");
            return;
        }

        File baseDir = new File(manager.context.getExternalFilesDir(null), "tts_models/" + config.getId());
        if (!baseDir.exists() && !baseDir.mkdirs()) {
            ErrorReporter.logWithPrefix(baseDir.getAbsolutePath(), "无法创建模型目录: ");
            return;
        }

        File archiveFile = new File(baseDir, config.getId() + ".tar.bz2");
        manager.notifyProgress(callback, 1, "正在下载 TTS 模型");

        Request request = new Request.Builder()
                .url(config.getArchiveUrl())
                .build();

        long length;
        // Starts at 1 to match the first notification, so a chunk reports only once it moves
        // progress past 1.
        int lastReportedProgress = 1;
        // execute blocks this thread; a non-2xx status or a missing body aborts with an
        // IOException before any file is unpacked.
        try (Response response = manager.httpClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("下载失败: HTTP " + response.code());
            }

            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("下载失败: 响应为空");
            }

            // Is -1 when the server sends no length; then no download progress is posted between 1
            // and 96.
            length = body.contentLength();
            try (InputStream inputStream = body.byteStream();
                 FileOutputStream outputStream = new FileOutputStream(archiveFile)) {
                byte[] buffer = new byte[64 * 1024];
                int bytesRead;
                long totalRead = 0;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                    totalRead += bytesRead;
                    if (length > 0) {
                        // Download progress is mapped onto 1..95
                        int progress = 1 + (int) (totalRead * 94 / length);
                        // Reports only when the integer percentage changes, not on every 64 KiB
                        // chunk.
                        if (progress != lastReportedProgress) {
                            lastReportedProgress = progress;
                            manager.notifyProgress(callback, progress, "正在下载 TTS 模型");
                        }
                    }
                }
            }
        }

        manager.notifyProgress(callback, 96, "正在解压 TTS 模型");
        // The canonical form resolves symlinks and "..", so it can be compared with each entry's
        // canonical path.
        String baseCanonicalPath = baseDir.getCanonicalPath();
        try (InputStream fileInputStream = new FileInputStream(archiveFile);
             BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
             BZip2CompressorInputStream bzipInputStream = new BZip2CompressorInputStream(bufferedInputStream);
             TarArchiveInputStream tarInputStream = new TarArchiveInputStream(bzipInputStream)) {

            TarArchiveEntry entry;
            byte[] buffer = new byte[64 * 1024];
            while ((entry = tarInputStream.getNextTarEntry()) != null) {
                File outFile = new File(baseDir, entry.getName());
                // Reject entries that would escape the model directory
                String canonicalPath = outFile.getCanonicalPath();
                // The separator stops a sibling like "/base-x" matching the base "/base"; an entry
                // resolving to baseDir itself fails this test too.
                if (!canonicalPath.startsWith(baseCanonicalPath + File.separator)) {
                    throw new IOException("非法模型压缩包路径: " + entry.getName());
                }

                if (entry.isDirectory()) {
                    if (!outFile.exists() && !outFile.mkdirs()) {
                        throw new IOException("无法创建目录: " + outFile.getAbsolutePath());
                    }
                    continue;
                }

                File parentFile = outFile.getParentFile();
                if (parentFile != null && !parentFile.exists() && !parentFile.mkdirs()) {
                    throw new IOException("无法创建目录: " + parentFile.getAbsolutePath());
                }

                // Bytes go to a .part file first, so an interrupted extraction never leaves a
                // truncated file under the final name that isModelReady would accept.
                File partFile = new File(outFile.getPath() + ".part");
                try (FileOutputStream outputStream = new FileOutputStream(partFile)) {
                    int bytesRead;
                    // tarInputStream.read returns -1 at the end of the current entry, not at the
                    // end of the archive.
                    while ((bytesRead = tarInputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                }
                if (!partFile.renameTo(outFile)) {
                    throw new IOException("无法写入文件: " + outFile.getAbsolutePath());
                }
            }
        }

        // If deletion fails, the archive is removed at JVM exit instead.
        if (!archiveFile.delete()) {
            archiveFile.deleteOnExit();
        }
        // 100 is posted only after every entry is written and the archive is handled.
        manager.notifyProgress(callback, 100, "TTS 模型已就绪");
    }
}
