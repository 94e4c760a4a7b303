/*
 * Part of the netdisk API replacement (see NetdiskApi): the upload in three steps, and the making of folders.
 * precreate opens an upload for a path, size and list of block MD5s and answers which blocks it still lacks;
 * superfile2 (on d.pcs.baidu.com) takes one block, the "FileNode" part of a multipart body, and answers its MD5;
 * create joins the blocks, checks them against the list and the size, and stores the file in the folder (with
 * isdir=1 it makes a folder instead). A taken path is refused, renamed or overwritten as rtype asks.
 */
package com.valmera.stubs.baidu;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class Uploads {
    private static final String FILE = "/rest/2.0/xpan/file";
    private static final String MULTIMEDIA = "/rest/2.0/xpan/multimedia";
    private static final String SUPERFILE = "/rest/2.0/pcs/superfile2";
    /** errno of create when the blocks do not make the file it names. */
    private static final int ERRNO_CREATE_FAILED = 10;
    /** error_code of the upload host for a wrong parameter. */
    private static final int PCS_PARAM_ERROR = 31023;

    /** An upload between precreate and create. */
    private static final class Session {
        final String path;
        final long size;
        final List<String> blockMd5s;
        final Map<Integer, byte[]> blocks = new ConcurrentHashMap<>();

        Session(String path, long size, List<String> blockMd5s) {
            this.path = path;
            this.size = size;
            this.blockMd5s = blockMd5s;
        }
    }

    /**
     * Open uploads live only in this instance's memory: they are lost when the JVM ends, and one
     * is removed only after create stores its file, whereas the real service keeps them on its own
     * side.
     */
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();

    private Uploads() {
    }

    static void addTo(NetdiskApi api) {
        Uploads uploads = new Uploads();
        api.add(NetdiskApi.PAN, FILE, "precreate", uploads::precreate);
        api.add(NetdiskApi.PCS, SUPERFILE, "upload", uploads::upload);
        api.add(NetdiskApi.PAN, FILE, "create", uploads::create);
        api.add(NetdiskApi.PAN, MULTIMEDIA, "create", uploads::create);
    }

    private void precreate(NetdiskApi.Call call) throws IOException {
        String path = call.param("path", "");
        List<String> blockMd5s = blockList(call);
        long size = longParam(call, "size");
        // The real precreate also takes autoinit and isdir; neither is read here, so a path inside
        // the folder, a size and a JSON block list are all this stub asks for.
        if (!path.startsWith("/") || blockMd5s == null || size < 0 || call.api.folder.fileAt(path) == null) {
            call.error(NetdiskApi.ERRNO_PARAM, "path, size and block_list are required");
            return;
        }
        String uploadId = call.param("uploadid", "");
        Session session = sessions.get(uploadId);
        if (session == null || !session.path.equals(path) || !session.blockMd5s.equals(blockMd5s)) {
            uploadId = "N1-" + UUID.randomUUID();
            session = new Session(path, size, blockMd5s);
            sessions.put(uploadId, session);
        }
        List<Integer> missing = new ArrayList<>();
        for (int i = 0; i < blockMd5s.size(); i++) {
            byte[] block = session.blocks.get(i);
            if (block == null || !md5(block).equals(blockMd5s.get(i))) {
                missing.add(i);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("path", path);
        answer.put("uploadid", uploadId);
        answer.put("return_type", 1);
        answer.put("block_list", missing);
        call.ok(answer);
    }

    /**
     * The type=tmpfile parameter that the real upload host takes is not read; only uploadid, path,
     * partseq and the FileNode part decide the answer.
     */
    private void upload(NetdiskApi.Call call) throws IOException {
        Session session = sessions.get(call.param("uploadid", ""));
        int partSeq = call.intParam("partseq", -1);
        byte[] block = fileNode(call);
        if (session == null || !session.path.equals(call.param("path")) || partSeq < 0
                || partSeq >= Math.max(1, session.blockMd5s.size()) || block == null) {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("error_code", PCS_PARAM_ERROR);
            body.put("error_msg", "param error");
            call.json(400, body);
            return;
        }
        session.blocks.put(partSeq, block);
        String md5 = md5(block);
        call.exchange.getResponseHeaders().set("Content-MD5", md5);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("md5", md5);
        body.put("partseq", String.valueOf(partSeq));
        body.put("uploadid", call.param("uploadid"));
        call.json(200, body);
    }

    private void create(NetdiskApi.Call call) throws IOException {
        String path = call.param("path", "");
        File target = path.startsWith("/") ? call.api.folder.fileAt(path) : null;
        if (target == null || call.api.folder.pathOf(target).isEmpty()) {
            call.error(NetdiskApi.ERRNO_PARAM, "path is required");
            return;
        }
        boolean isDir = "1".equals(call.param("isdir"));
        Session session = isDir ? null : sessions.get(call.param("uploadid", ""));
        byte[] content = session == null ? null : joined(session, blockList(call), longParam(call, "size"));
        if (!isDir && content == null) {
            call.error(ERRNO_CREATE_FAILED, "the blocks do not make the file");
            return;
        }
        if (target.exists()) {
            String rtype = call.param("rtype", "0");
            boolean same = !isDir && !target.isDirectory()
                    && Arrays.equals(Files.readAllBytes(target.toPath()), content);
            if ("3".equals(rtype) && !isDir || "2".equals(rtype) && same) {
                FileManager.deleteTree(target.toPath());
            } else if ("1".equals(rtype) || "2".equals(rtype)) {
                target = call.api.folder.fileAt(call.api.folder.freePath(call.api.folder.pathOf(target)));
            } else {
                call.error(FileManager.ERRNO_EXISTS, "file already exists");
                return;
            }
        }
        Files.createDirectories(target.toPath().getParent());
        if (isDir) {
            Files.createDirectory(target.toPath());
        } else {
            Files.write(target.toPath(), content);
            sessions.values().remove(session);
        }
        NetdiskFolder.Entry entry = call.api.folder.entryAt(call.api.folder.pathOf(target));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("fs_id", entry.fsid);
        answer.put("path", entry.path);
        answer.put("server_filename", entry.name);
        answer.put("name", entry.path);
        answer.put("size", entry.size);
        answer.put("ctime", entry.mtime);
        answer.put("mtime", entry.mtime);
        answer.put("isdir", isDir ? 1 : 0);
        answer.put("category", entry.category);
        answer.put("status", 0);
        if (!isDir) {
            answer.put("md5", entry.md5());
        }
        call.ok(answer);
    }

    /** The file that the blocks of a session make, or null when they don't make one of the given list and size. */
    private static byte[] joined(Session session, List<String> blockMd5s, long size) {
        if (blockMd5s == null || !blockMd5s.equals(session.blockMd5s)) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < blockMd5s.size(); i++) {
            byte[] block = session.blocks.get(i);
            if (block == null || !md5(block).equals(blockMd5s.get(i))) {
                return null;
            }
            out.write(block, 0, block.length);
        }
        return out.size() == size && size == session.size ? out.toByteArray() : null;
    }

    private static List<String> blockList(NetdiskApi.Call call) {
        try {
            String[] list = new Gson().fromJson(call.param("block_list", ""), String[].class);
            return list == null ? null : Arrays.asList(list);
        } catch (JsonParseException e) {
            return null;
        }
    }

    private static long longParam(NetdiskApi.Call call, String name) {
        try {
            return Long.parseLong(call.param(name, "-1"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The content of the "FileNode" part of the request's multipart body, or null when it has none. */
    private static byte[] fileNode(NetdiskApi.Call call) throws IOException {
        String type = String.valueOf(call.exchange.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/form-data") || at < 0) {
            return null;
        }
        String boundary = type.substring(at + "boundary=".length()).trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body;
        try (InputStream in = call.exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        int part = delimiterAt(body, delimiter, 0);
        while (part >= 0) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), part);
            int next = delimiterAt(body, delimiter, part + delimiter.length);
            if (headersEnd < 0 || next < 0) {
                return null;
            }
            String headers = new String(body, part, headersEnd - part, StandardCharsets.ISO_8859_1);
            if (headers.contains("name=\"FileNode\"")) {
                // the content ends with the CRLF before the next delimiter
                return Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            }
            part = next;
        }
        return null;
    }

    /** The next delimiter line: the delimiter followed by CRLF, or by "--" for the last one. */
    private static int delimiterAt(byte[] body, byte[] delimiter, int from) {
        for (int at = indexOf(body, delimiter, from); at >= 0; at = indexOf(body, delimiter, at + 1)) {
            int end = at + delimiter.length;
            if (end + 1 < body.length
                    && (body[end] == '\r' && body[end + 1] == '\n' || body[end] == '-' && body[end + 1] == '-')) {
                return at;
            }
        }
        return -1;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String md5(byte[] data) {
        return NetdiskFolder.hex(NetdiskFolder.md5Digest().digest(data));
    }
}
