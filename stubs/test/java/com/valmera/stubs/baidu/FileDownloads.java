/*
 * Part of the netdisk API replacement (see NetdiskApi): the download host d.pcs.baidu.com. A download link is
 * /file/<md5>?fid=<fs_id>, as filemetas hands it out; fetched with a granted access token it answers the file's
 * bytes, from an offset when asked with a Range header.
 */
package com.valmera.stubs.baidu;

import com.valmera.stubs.net.LocalHttps;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

final class FileDownloads {
    private static final String FILE = "/file/";

    private FileDownloads() {
    }

    static void addTo(NetdiskApi api) {
        api.add(NetdiskApi.PCS, FILE, null, FileDownloads::download);
    }

    static String linkOf(NetdiskFolder.Entry entry) throws IOException {
        return "https://" + NetdiskApi.PCS + FILE + entry.md5() + "?fid=" + entry.fsid;
    }

    private static void download(NetdiskApi.Call call) throws IOException {
        NetdiskFolder.Entry entry = null;
        try {
            entry = call.api.folder.byFsid(Long.parseLong(call.param("fid", "")));
        } catch (NumberFormatException e) {
            // no such file
        }
        String md5 = call.exchange.getRequestURI().getPath().substring(FILE.length());
        if (entry == null || entry.isDir || !entry.md5().equals(md5)) {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("error_code", 31066);
            body.put("error_msg", "file does not exist");
            call.json(404, body);
            return;
        }
        long length = entry.size;
        long offset = rangeStart(call.exchange.getRequestHeaders().getFirst("Range"));
        if (offset >= length && length > 0) {
            call.exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
            LocalHttps.send(call.exchange, 416, "text/plain", "range not satisfiable".getBytes(StandardCharsets.UTF_8));
            return;
        }
        call.exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        call.exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (offset > 0) {
            call.exchange.getResponseHeaders().set("Content-Range", "bytes " + offset + "-" + (length - 1) + "/" + length);
            call.exchange.sendResponseHeaders(206, length - offset);
        } else {
            call.exchange.sendResponseHeaders(200, length == 0 ? -1 : length);
        }
        try (InputStream in = Files.newInputStream(entry.file.toPath()); OutputStream out = call.exchange.getResponseBody()) {
            in.skipNBytes(offset);
            in.transferTo(out);
        }
    }

    /** The first byte asked for by an open range "bytes=N-"; 0 for any other (the whole file is sent). */
    private static long rangeStart(String range) {
        if (range == null || !range.startsWith("bytes=") || !range.endsWith("-")) {
            return 0;
        }
        try {
            return Math.max(0, Long.parseLong(range.substring("bytes=".length(), range.indexOf('-')).trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
