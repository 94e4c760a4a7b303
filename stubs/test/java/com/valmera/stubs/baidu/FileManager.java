/*
 * Part of the netdisk API replacement (see NetdiskApi): the file calls of the SDK's file interface, each done on
 * the folder. list (the entries of a folder, sorted and paged), filemanager (copy, move, rename and delete a list of
 * paths, with the netdisk's answers for a missing source and a taken target) and taskquery (the outcome of a
 * filemanager call made with async 1 or 2, which is done at once and kept under its task id).
 */
package com.valmera.stubs.baidu;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Each call is answered at once against the NetdiskFolder tree on disk. manage runs operate for
 * each filelist entry and gathers an error per path. When async is not 0, it stores a finished
 * task under a fresh id, and taskQuery later returns that task by id. The ids live only in this
 * one manager, which addTo makes.
 */
final class FileManager {
    private static final String FILE = "/rest/2.0/xpan/file";
    private static final String MULTIMEDIA = "/rest/2.0/xpan/multimedia";

    /** errno of a path that does not exist, of a target that is taken, and of a batch in which some failed. */
    static final int ERRNO_NOT_FOUND = -9;
    static final int ERRNO_EXISTS = -8;
    private static final int ERRNO_BATCH_FAILED = 12;

    private final Map<Long, Map<String, Object>> tasks = new ConcurrentHashMap<>();
    private final AtomicLong taskIds = new AtomicLong(System.currentTimeMillis());

    private FileManager() {
    }

    static void addTo(NetdiskApi api) {
        FileManager manager = new FileManager();
        api.add(NetdiskApi.PAN, FILE, "list", FileManager::list);
        api.add(NetdiskApi.PAN, FILE, "filemanager", manager::manage);
        api.add(NetdiskApi.PAN, MULTIMEDIA, "filemanager", manager::manage);
        api.add(NetdiskApi.PAN, "/api/taskquery", null, manager::taskQuery);
    }

    private static void list(NetdiskApi.Call call) throws IOException {
        String dir = call.param("dir", "/");
        File folder = call.api.folder.fileAt(dir);
        if (folder == null || !folder.isDirectory()) {
            call.error(ERRNO_NOT_FOUND, "no such folder: " + dir);
            return;
        }
        List<NetdiskFolder.Entry> entries = new ArrayList<>();
        for (NetdiskFolder.Entry entry : call.api.folder.list(dir, false)) {
            if (entry.isDir || !"1".equals(call.param("folder"))) {
                entries.add(entry);
            }
        }
        String order = call.param("order", "name");
        entries.sort("time".equals(order) ? Comparator.comparingLong(entry -> entry.mtime)
                : "size".equals(order) ? Comparator.comparingLong(entry -> entry.size)
                : Comparator.comparing(entry -> entry.name));
        if ("1".equals(call.param("desc"))) {
            Collections.reverse(entries);
        }
        // Paging is clamped: a negative start becomes 0 and a limit below 1 becomes 1. For
        // example, start=2 and limit=3 over 10 entries give entries 2 to 4, counted after the sort
        // and any desc reversal.
        int start = Math.max(0, call.intParam("start", 0));
        int limit = Math.max(1, call.intParam("limit", 1000));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = start; i < entries.size() && i < start + limit; i++) {
            list.add(entries.get(i).toJson());
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("list", list);
        call.ok(answer);
    }

    private void manage(NetdiskApi.Call call) throws IOException {
        String opera = call.param("opera", "");
        JsonArray fileList;
        try {
            JsonElement parsed = JsonParser.parseString(call.param("filelist", ""));
            fileList = parsed.isJsonArray() ? parsed.getAsJsonArray() : null;
        } catch (JsonParseException e) {
            fileList = null;
        }
        if (!List.of("copy", "move", "rename", "delete").contains(opera) || fileList == null || fileList.isEmpty()) {
            call.error(NetdiskApi.ERRNO_PARAM, "opera and filelist are required");
            return;
        }
        String ondup = call.param("ondup", "fail");
        List<Map<String, Object>> info = new ArrayList<>();
        List<Map<String, Object>> moved = new ArrayList<>();
        int failed = 0;
        for (JsonElement item : fileList) {
            String path = item.isJsonObject() ? string(item.getAsJsonObject(), "path") : item.getAsString();
            int error;
            try {
                error = operate(call.api.folder, opera, path, item, ondup, moved);
            } catch (IllegalArgumentException e) {
                error = NetdiskApi.ERRNO_PARAM;
            }
            if (error != 0) {
                failed++;
            }
            Map<String, Object> result = new LinkedHashMap<>();
            // The SDK reads each file's outcome under "error".
            result.put("error", error);
            result.put("path", path);
            info.add(result);
        }
        int errno = failed == 0 ? 0 : ERRNO_BATCH_FAILED;
        Map<String, Object> answer = new LinkedHashMap<>();
        // Any async value other than "0" takes the task branch. That answer carries errno 0 and an
        // empty info even when entries failed, so failures show only through taskquery's status
        // and task_errno.
        if ("0".equals(call.param("async", "0"))) {
            answer.put("errno", errno);
            answer.put("info", info);
        } else {
            long taskId = taskIds.incrementAndGet();
            Map<String, Object> task = new LinkedHashMap<>();
            task.put("status", failed == 0 ? "success" : "failed");
            task.put("task_errno", failed == 0 ? 0 : firstError(info));
            task.put("progress", 100);
            task.put("list", moved);
            task.put("total", fileList.size());
            tasks.put(taskId, task);
            answer.put("errno", 0);
            answer.put("info", new ArrayList<>());
            answer.put("taskid", taskId);
        }
        call.json(200, answer);
    }

    private void taskQuery(NetdiskApi.Call call) throws IOException {
        Map<String, Object> task = null;
        try {
            task = tasks.get(Long.parseLong(call.param("taskid", "")));
        } catch (NumberFormatException e) {
            // no such task
        }
        if (task == null) {
            call.error(NetdiskApi.ERRNO_PARAM, "no such task");
            return;
        }
        call.ok(task);
    }

    /** Does one entry of a filemanager call; the errno of its outcome. */
    private static int operate(NetdiskFolder folder, String opera, String path, JsonElement item, String ondup,
                               List<Map<String, Object>> moved) throws IOException {
        NetdiskFolder.Entry source = path == null ? null : folder.entryAt(path);
        if (source == null) {
            return ERRNO_NOT_FOUND;
        }
        if ("delete".equals(opera)) {
            deleteTree(source.file.toPath());
            return 0;
        }
        JsonObject fields = item.getAsJsonObject();
        String newName = string(fields, "newname");
        if (newName == null || newName.isEmpty()) {
            newName = source.name;
        }
        if (newName.contains("/")) {
            throw new IllegalArgumentException(newName);
        }
        String parent = "rename".equals(opera) ? source.path.substring(0, source.path.lastIndexOf('/'))
                : string(fields, "dest");
        if (parent == null) {
            throw new IllegalArgumentException("dest");
        }
        // Rename keeps the source's own folder. For example, /a/b.txt with newname c.txt gives
        // parent /a and target /a/c.txt, while a root-level /b.txt gives parent "" and target
        // /c.txt. A copy or move with no newname keeps the source name under dest.
        String targetPath = (parent.endsWith("/") ? parent : parent + "/") + newName;
        File target = folder.fileAt(targetPath);
        if (target != null && target.exists()) {
            switch (ondup) {
                case "skip":
                    return 0;
                case "newcopy":
                    target = folder.fileAt(folder.freePath(targetPath));
                    break;
                case "overwrite":
                    if (target.equals(source.file)) {
                        throw new IllegalArgumentException(targetPath);
                    }
                    deleteTree(target.toPath());
                    break;
                default:
                    return ERRNO_EXISTS;
            }
        }
        // a folder cannot go into itself
        if (target == null || target.toPath().startsWith(source.file.toPath())) {
            throw new IllegalArgumentException(targetPath);
        }
        Files.createDirectories(target.toPath().getParent());
        if ("copy".equals(opera)) {
            copyTree(source.file.toPath(), target.toPath());
        } else {
            Files.move(source.file.toPath(), target.toPath());
        }
        Map<String, Object> fromTo = new LinkedHashMap<>();
        fromTo.put("from", source.path);
        fromTo.put("to", folder.pathOf(target));
        moved.add(fromTo);
        return 0;
    }

    private static int firstError(List<Map<String, Object>> info) {
        for (Map<String, Object> result : info) {
            if (!Integer.valueOf(0).equals(result.get("error"))) {
                return (Integer) result.get("error");
            }
        }
        return 0;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static void copyTree(Path from, Path to) throws IOException {
        Files.walkFileTree(from, new SimpleFileVisitor<>() {
            @Override
            public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
                Files.createDirectories(to.resolve(from.relativize(dir)));
                return FileVisitResult.CONTINUE;
            }

            @Override
            public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                Files.copy(file, to.resolve(from.relativize(file)), StandardCopyOption.REPLACE_EXISTING);
                return FileVisitResult.CONTINUE;
            }
        });
    }

    static void deleteTree(Path path) throws IOException {
        Files.walkFileTree(path, new SimpleFileVisitor<>() {
            @Override
            public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                Files.delete(file);
                return FileVisitResult.CONTINUE;
            }

            @Override
            public FileVisitResult postVisitDirectory(Path dir, IOException e) throws IOException {
                Files.delete(dir);
                return FileVisitResult.CONTINUE;
            }
        });
    }
}
