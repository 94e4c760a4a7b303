/*
 * Describes one downloadable Chinese VITS voice model: where it sits as an app asset, where its
 * tar.bz2 archive is fetched from, which top-level directory that archive unpacks to, and its rule
 * FSTs and speaker list. The static factories build the fixed presets. buildOfflineConfig turns a
 * model root directory into a sherpa-onnx OfflineTtsConfig whose file paths all hang off that
 * root.
 */
package com.valmera.evolvereader.tts;

import com.k2fsa.sherpa.onnx.OfflineTtsConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.MiscUtils;

public class TtsModelConfig {

    public final String id;
    public final String displayName;
    public final String assetDir;
    public final String archiveUrl;
    public final String archiveRootDir;
    public final String[] ruleFiles;
    public final ArrayList defaultSpeakers;
    /**
     * Speaker ids offered by fastChinese, in list order; the factory reads exactly the first 16,
     * so an added id also needs the loop bound raised.
     */
    public static final int[] speakerIds = {
            6, 10, 13, 14, 57, 60, 61, 81, 136, 138, 143, 146, 148, 151, 153, 171
    };

    public TtsModelConfig(
            String id,
            String displayName,
            String assetDir,
            String archiveUrl,
            String archiveRootDir,
            String[] ruleFiles,
            ArrayList defaultSpeakers
    ) {
        this.id = id;
        this.displayName = displayName;
        this.assetDir = assetDir;
        this.archiveUrl = archiveUrl;
        this.archiveRootDir = archiveRootDir;
        this.ruleFiles = ruleFiles;
        this.defaultSpeakers = defaultSpeakers;
    }

    public static TtsModelConfig defaultChinese() {
        return fastChinese();
    }

    // aishell3 VITS with 16 speakers. Used as default.
    public static TtsModelConfig fastChinese() {
        String[] ruleFiles = new String[] {"phone.fst", "date.fst", "number.fst"};

        ArrayList speakers = new ArrayList(16);
        for (int i = 0; i < 16; i++) {
            int sid = speakerIds[i];
            // Each entry keeps the model's speaker id and a label built from that id via
            // MiscUtils.concatWithInt.
            speakers.add(new TtsSpeaker(sid, MiscUtils.concatWithInt(sid, "朗读者 ")));
        }

        return new TtsModelConfig(
                "vits-icefall-zh-aishell3",
                "中文快速多音色",
                "tts/vits-icefall-zh-aishell3",
                "https://github.com/k2-fsa/sherpa-onnx/releases/download/tts-models/vits-icefall-zh-aishell3.tar.bz2",
                "vits-icefall-zh-aishell3",
                ruleFiles,
                speakers
        );
    }

    // Higher quality Chinese VITS with five speakers.
    public static TtsModelConfig qualityChinese() {
        ArrayList speakers = new ArrayList();
        speakers.add(new TtsSpeaker(0, "贾行家"));
        speakers.add(new TtsSpeaker(1, "朗读者 2"));
        speakers.add(new TtsSpeaker(2, "朗读者 3"));
        speakers.add(new TtsSpeaker(3, "朗读者 4"));
        speakers.add(new TtsSpeaker(4, "朗读者 5"));

        return new TtsModelConfig(
                "sherpa-onnx-vits-zh-ll",
                "中文高质量多音色",
                "tts/sherpa-onnx-vits-zh-ll",
                "https://github.com/k2-fsa/sherpa-onnx/releases/download/tts-models/sherpa-onnx-vits-zh-ll.tar.bz2",
                "sherpa-onnx-vits-zh-ll",
                new String[] {"phone.fst", "date.fst", "number.fst"},
                speakers
        );
    }

    public final OfflineTtsConfig buildOfflineConfig(String modelRootDir) {
        OfflineTtsConfig config = new OfflineTtsConfig();

        // The model, lexicon and token files must sit directly under modelRootDir with these exact
        // names, the same three that TtsModelManager.isModelReady checks.
        config.model.vits.model = MiscUtils.concat(modelRootDir, "/model.onnx");
        config.model.vits.lexicon = MiscUtils.concat(modelRootDir, "/lexicon.txt");
        config.model.vits.tokens = MiscUtils.concat(modelRootDir, "/tokens.txt");
        config.model.numThreads = 2;
        config.model.debug = false;
        config.model.provider = "cpu";

        // Comma-separated list of rule FST paths inside the model directory
        String ruleFsts;
        // Yields paths joined by commas with no trailing comma, e.g. root "tts/m" and the three
        // preset rules give "tts/m/phone.fst,tts/m/date.fst,tts/m/number.fst"; an empty array
        // gives an empty string.
        if (ruleFiles.length == 0) {
            ruleFsts = "";
        } else {
            StringBuilder paths = new StringBuilder();
            for (String ruleFile : ruleFiles) {
                if (paths.length() > 0) {
                    paths.append(",");
                }
                paths.append(modelRootDir)
                        .append("/")
                        .append(ruleFile);
            }
            ruleFsts = paths.toString();
        }
        config.ruleFsts = ruleFsts;
        config.maxNumSentences = 1;
        config.silenceScale = 0.05f;
        return config;
    }

    /**
     * Uses the relative asset path, the same directory TtsModelManager lists to decide whether a
     * model is bundled.
     */
    public OfflineTtsConfig createAssetOfflineConfig() {
        return buildOfflineConfig(assetDir);
    }

    /**
     * Uses the absolute path, so the config does not depend on the process working directory.
     */
    public OfflineTtsConfig createFileOfflineConfig(File modelDir) {
        return buildOfflineConfig(modelDir.getAbsolutePath());
    }

    public String getArchiveRootDir() {
        return archiveRootDir;
    }

    public String getArchiveUrl() {
        return archiveUrl;
    }

    public String getAssetDir() {
        return assetDir;
    }

    /**
     * Returns the stored list itself, not a copy; its raw type holds only TtsSpeaker objects when
     * built by the factories here.
     */
    public List<TtsSpeaker> getDefaultSpeakers() {
        return defaultSpeakers;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getId() {
        return id;
    }
}
