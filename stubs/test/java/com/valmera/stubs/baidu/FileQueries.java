/*
 * Part of the netdisk API replacement (see NetdiskApi): the file queries the app's Baidu book source makes, each
 * answered from the folder. categorylist (the files of some categories, below a parent path), search (names that
 * hold a keyword) and filemetas (the entries of some fs_ids, with their download links when asked).
 */
package com.valmera.stubs.baidu;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class FileQueries {
    private static final String MULTIMEDIA = "/rest/2.0/xpan/multimedia";
    private static final String FILE = "/rest/2.0/xpan/file";

    private FileQueries() {
    }

    static void addTo(NetdiskApi api) {
        api.add(NetdiskApi.PAN, MULTIMEDIA, "categorylist", FileQueries::categoryList);
        api.add(NetdiskApi.PAN, FILE, "search", FileQueries::search);
        api.add(NetdiskApi.PAN, MULTIMEDIA, "filemetas", FileQueries::fileMetas);
    }

    private static void categoryList(NetdiskApi.Call call) throws IOException {
        Set<Integer> categories = new HashSet<>();
        try {
            for (String category : call.param("category", "").split(",")) {
                categories.add(Integer.parseInt(category.trim()));
            }
        } catch (NumberFormatException e) {
            call.error(NetdiskApi.ERRNO_PARAM, "category is required");
            return;
        }
        List<NetdiskFolder.Entry> matches = new ArrayList<>();
        for (NetdiskFolder.Entry entry : call.api.folder.list(call.param("parent_path", "/"),
                "1".equals(call.param("recursion")))) {
            if (!entry.isDir && categories.contains(entry.category)) {
                matches.add(entry);
            }
        }
        matches.sort(order(call.param("order", "time")));
        if ("1".equals(call.param("desc"))) {
            Collections.reverse(matches);
        }
        int start = Math.max(0, call.intParam("start", 0));
        int limit = Math.max(1, call.intParam("limit", 1000));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("list", page(matches, start, limit));
        answer.put("has_more", start + limit < matches.size() ? 1 : 0);
        answer.put("cursor", Math.min(matches.size(), start + limit));
        call.ok(answer);
    }

    private static void search(NetdiskApi.Call call) throws IOException {
        String key = call.param("key", "");
        if (key.isEmpty()) {
            call.error(NetdiskApi.ERRNO_PARAM, "key is required");
            return;
        }
        String word = key.toLowerCase(Locale.ROOT);
        List<NetdiskFolder.Entry> matches = new ArrayList<>();
        for (NetdiskFolder.Entry entry : call.api.folder.list(call.param("dir", "/"),
                "1".equals(call.param("recursion")))) {
            if (entry.name.toLowerCase(Locale.ROOT).contains(word)) {
                matches.add(entry);
            }
        }
        matches.sort(Comparator.comparing(entry -> entry.path));
        int num = Math.max(1, call.intParam("num", 500));
        int start = (Math.max(1, call.intParam("page", 1)) - 1) * num;
        Map<String, Object> answer = new LinkedHashMap<>();
        // The web parameter, with which the real search also hands back thumbnails, is not read
        // here, so no entry carries thumbnail links.
        answer.put("list", page(matches, start, num));
        answer.put("has_more", start + num < matches.size() ? 1 : 0);
        call.ok(answer);
    }

    private static void fileMetas(NetdiskApi.Call call) throws IOException {
        long[] fsids;
        try {
            fsids = new Gson().fromJson(call.param("fsids", ""), long[].class);
        } catch (JsonParseException e) {
            fsids = null;
        }
        if (fsids == null || fsids.length == 0) {
            call.error(NetdiskApi.ERRNO_PARAM, "fsids is required");
            return;
        }
        boolean dlink = "1".equals(call.param("dlink"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (long fsid : fsids) {
            NetdiskFolder.Entry entry = call.api.folder.byFsid(fsid);
            if (entry == null) {
                continue;
            }
            // The thumb and extra parameters of the real filemetas are not read, so no entry gets
            // thumbnail links or extra media fields.
            Map<String, Object> json = entry.toJson();
            json.put("filename", entry.name);
            if (dlink && !entry.isDir) {
                json.put("dlink", FileDownloads.linkOf(entry));
            }
            list.add(json);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("list", list);
        answer.put("names", new LinkedHashMap<>());
        call.ok(answer);
    }

    private static Comparator<NetdiskFolder.Entry> order(String field) {
        switch (field) {
            case "name":
                return Comparator.comparing(entry -> entry.name);
            case "size":
                return Comparator.comparingLong(entry -> entry.size);
            default:
                return Comparator.comparingLong(entry -> entry.mtime);
        }
    }

    private static List<Map<String, Object>> page(List<NetdiskFolder.Entry> entries, int start, int count)
            throws IOException {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = start; i < entries.size() && i < start + count; i++) {
            list.add(entries.get(i).toJson());
        }
        return list;
    }
}
