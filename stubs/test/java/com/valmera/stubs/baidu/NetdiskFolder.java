/*
 * Part of the netdisk API replacement (see NetdiskApi): a local folder seen as the files of one netdisk. Each
 * answer is computed from the folder as it is at the time of the request: a file's netdisk path is "/" and its
 * path under the folder, its fs_id a number derived from that path, its md5 the MD5 of its bytes, its category
 * the netdisk's category for its extension, its times the file's modification time.
 */
package com.valmera.stubs.baidu;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class NetdiskFolder {
    static final int VIDEO = 1;
    static final int AUDIO = 2;
    static final int PICTURE = 3;
    static final int DOCUMENT = 4;
    static final int APPLICATION = 5;
    static final int OTHER = 6;
    static final int TORRENT = 7;

    private static final Map<String, Integer> CATEGORIES = new LinkedHashMap<>();

    static {
        for (String ext : new String[] {"mp4", "mkv", "avi", "mov", "wmv", "flv", "rmvb", "3gp", "m4v", "ts"}) {
            CATEGORIES.put(ext, VIDEO);
        }
        for (String ext : new String[] {"mp3", "wav", "flac", "aac", "m4a", "ogg", "wma", "ape"}) {
            CATEGORIES.put(ext, AUDIO);
        }
        for (String ext : new String[] {"jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "tif", "tiff"}) {
            CATEGORIES.put(ext, PICTURE);
        }
        for (String ext : new String[] {"txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "epub", "mobi",
                "azw3", "rtf", "md", "csv", "wps"}) {
            CATEGORIES.put(ext, DOCUMENT);
        }
        for (String ext : new String[] {"apk", "exe", "ipa", "msi", "dmg"}) {
            CATEGORIES.put(ext, APPLICATION);
        }
        CATEGORIES.put("torrent", TORRENT);
    }

    private final File root;

    NetdiskFolder(File root) {
        this.root = root;
    }

    /** The entries directly in the folder at a netdisk path, or under it at any depth. */
    List<Entry> list(String parentPath, boolean recursive) throws IOException {
        List<Entry> entries = new ArrayList<>();
        File dir = fileAt(parentPath);
        if (dir != null && dir.isDirectory()) {
            collect(dir, recursive, entries);
        }
        return entries;
    }

    Entry byFsid(long fsid) throws IOException {
        for (Entry entry : list("/", true)) {
            if (entry.fsid == fsid) {
                return entry;
            }
        }
        return null;
    }

    private void collect(File dir, boolean recursive, List<Entry> into) throws IOException {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            into.add(new Entry(child, pathOf(child)));
            if (recursive && child.isDirectory()) {
                collect(child, true, into);
            }
        }
    }

    /** The entry at a netdisk path, or null when nothing is there. */
    Entry entryAt(String path) throws IOException {
        File file = fileAt(path);
        if (file == null || !file.exists() || file.equals(root.getCanonicalFile())) {
            return null;
        }
        return new Entry(file, pathOf(file));
    }

    /** The netdisk path of a local file of the folder. */
    String pathOf(File file) throws IOException {
        String relative = file.getCanonicalPath().substring(root.getCanonicalPath().length());
        return relative.replace(File.separatorChar, '/');
    }

    /** A path beside the given one that nothing takes: "name(1).ext", "name(2).ext", ... */
    String freePath(String path) throws IOException {
        int slash = path.lastIndexOf('/');
        String name = path.substring(slash + 1);
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        for (int i = 1; ; i++) {
            String candidate = path.substring(0, slash + 1) + base + "(" + i + ")" + ext;
            if (entryAt(candidate) == null) {
                return candidate;
            }
        }
    }

    /** The name of the netdisk's user: the folder's name. */
    String name() {
        return root.getName();
    }

    /** The user key of the netdisk's user, derived from the folder's path. */
    long userKey() throws IOException {
        return Entry.fsidOf(root.getCanonicalPath());
    }

    /** The bytes that the files of the folder take. */
    long usedBytes() throws IOException {
        long used = 0;
        for (Entry entry : list("/", true)) {
            used += entry.size;
        }
        return used;
    }

    /** The local file at a netdisk path, or null when the path leaves the folder. */
    File fileAt(String path) throws IOException {
        File file = new File(root, path == null ? "" : path).getCanonicalFile();
        String rootPath = root.getCanonicalPath();
        return file.getPath().equals(rootPath) || file.getPath().startsWith(rootPath + File.separator) ? file : null;
    }

    static int categoryOf(String name) {
        int dot = name.lastIndexOf('.');
        Integer category = dot < 0 ? null : CATEGORIES.get(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        return category == null ? OTHER : category;
    }

    /** One file or folder of the netdisk. */
    static final class Entry {
        final File file;
        final String path;
        final String name;
        final boolean isDir;
        final long fsid;
        final long size;
        final long mtime;
        final int category;

        Entry(File file, String path) {
            this.file = file;
            this.path = path;
            this.name = file.getName();
            this.isDir = file.isDirectory();
            this.fsid = fsidOf(path);
            this.size = isDir ? 0 : file.length();
            this.mtime = file.lastModified() / 1000;
            this.category = isDir ? OTHER : categoryOf(name);
        }

        /** The MD5 of the file's bytes, in hex; empty for a folder. */
        String md5() throws IOException {
            if (isDir) {
                return "";
            }
            MessageDigest digest = md5Digest();
            try (InputStream in = Files.newInputStream(file.toPath())) {
                byte[] buffer = new byte[16 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, read);
                }
            }
            return hex(digest.digest());
        }

        /** The fields the netdisk gives for a file in its lists. */
        Map<String, Object> toJson() throws IOException {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("fs_id", fsid);
            json.put("path", path);
            json.put("server_filename", name);
            json.put("size", size);
            json.put("server_mtime", mtime);
            json.put("server_ctime", mtime);
            json.put("local_mtime", mtime);
            json.put("local_ctime", mtime);
            json.put("isdir", isDir ? 1 : 0);
            json.put("category", category);
            if (!isDir) {
                json.put("md5", md5());
            }
            return json;
        }

        static long fsidOf(String path) {
            byte[] hash = md5Digest().digest(path.getBytes(StandardCharsets.UTF_8));
            long id = 0;
            for (int i = 0; i < 6; i++) {
                id = (id << 8) | (hash[i] & 0xff);
            }
            return id + 1;
        }
    }

    static MessageDigest md5Digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return out.toString();
    }
}
