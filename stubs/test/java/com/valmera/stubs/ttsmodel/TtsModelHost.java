/*
 * Stand-in for the TTS model host (https://github.com/k2-fsa/sherpa-onnx/releases/download/tts-models/, not reachable
 * here). Registered with LocalHttps for github.com, it answers GET <name>.tar.bz2 for each model name it serves with a
 * tar.bz2 that it builds at run time (commons-compress): a folder <name>/ of placeholder files under the names that
 * the app's model config and the sherpa-onnx stand-in read (model.onnx carries the speaker count as its metadata
 * line n_speakers=N, as a real model carries it in its ONNX metadata). No model is committed or fetched. Any other
 * path, or a model it does not serve, gets 404.
 */
package com.valmera.stubs.ttsmodel;

import com.sun.net.httpserver.HttpExchange;
import com.valmera.stubs.net.LocalHttps;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TtsModelHost {
    private static final String PREFIX = "/k2-fsa/sherpa-onnx/releases/download/tts-models/";
    private static final String[] FILES = {"model.onnx", "lexicon.txt", "tokens.txt", "phone.fst", "date.fst", "number.fst"};
    /** Model name to its number of speakers; only these are served. */
    private static final Map<String, Integer> MODELS = new ConcurrentHashMap<>();

    private TtsModelHost() {
    }

    /** Serves the named model (archive name without .tar.bz2) with that many speakers, from now on. */
    public static void serve(String name, int speakers) throws IOException {
        MODELS.put(name, speakers);
        LocalHttps.serve("github.com", TtsModelHost::handle);
    }

    /** Takes every model off the host, so that each request for one gets 404. */
    public static void clear() throws IOException {
        MODELS.clear();
        LocalHttps.serve("github.com", TtsModelHost::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.startsWith(PREFIX) && path.endsWith(".tar.bz2")
                ? path.substring(PREFIX.length(), path.length() - ".tar.bz2".length()) : null;
        Integer speakers = name == null ? null : MODELS.get(name);
        if (!"GET".equals(exchange.getRequestMethod()) || speakers == null) {
            LocalHttps.send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        LocalHttps.send(exchange, 200, "application/octet-stream", archive(name, speakers));
    }

    private static byte[] archive(String name, int speakers) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (TarArchiveOutputStream tar = new TarArchiveOutputStream(new BZip2CompressorOutputStream(bytes))) {
            TarArchiveEntry dir = new TarArchiveEntry(name + "/");
            tar.putArchiveEntry(dir);
            tar.closeArchiveEntry();
            for (String file : FILES) {
                byte[] content = (file.equals("model.onnx") ? "n_speakers=" + speakers + "\n"
                        : "placeholder " + file + " of " + name + "\n").getBytes(StandardCharsets.UTF_8);
                TarArchiveEntry entry = new TarArchiveEntry(name + "/" + file);
                entry.setSize(content.length);
                tar.putArchiveEntry(entry);
                tar.write(content);
                tar.closeArchiveEntry();
            }
        }
        return bytes.toByteArray();
    }
}
