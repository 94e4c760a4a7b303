/*
 * Part of the stand-in for the absent native download core jni-bndsdk (see ShadowBND): one
 * download task. The URL is the "dlink" of the task's extraInfo JSON; without one it is asked
 * from the netdisk REST API (xpan/multimedia?method=filemetas&dlink=1) for the task's fsid with
 * the task's token. The file is fetched with the token appended as access_token and written to
 * localPath; a stopped task resumes with a Range request.
 */
package com.valmera.stubs.bnd;

import com.baidu.library.ErrorCode;
import com.baidu.library.TaskCreateInfo;
import com.baidu.library.TaskRunningInfo;
import com.baidu.library.TaskStatus;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

final class DownloadTask implements Runnable {

    private static final String META_URL = "https://pan.baidu.com/rest/2.0/xpan/multimedia";
    private static final long REPORT_INTERVAL_MS = 500;

    final int taskId;
    final String pid;
    final long fsid;
    final String localPath;
    private final String token;
    private final String extraInfo;
    private final DownloadCore core;

    private volatile TaskStatus status = TaskStatus.BND_INIT;
    private volatile ErrorCode errCode = ErrorCode.BNDSDK_SUCCESS;
    private volatile long fileSize;
    private volatile long downloadSize;
    private volatile int speed;
    private volatile boolean stopRequested;
    private Future<?> future;

    DownloadTask(DownloadCore core, int taskId, TaskCreateInfo info) {
        this.core = core;
        this.taskId = taskId;
        this.pid = String.valueOf(info.pid);
        this.fsid = info.fsid;
        this.fileSize = info.fileSize;
        this.localPath = info.localPath;
        this.token = info.token;
        this.extraInfo = info.extraInfo;
    }

    TaskStatus status() {
        return status;
    }

    int speed() {
        return speed;
    }

    boolean isActive() {
        return status == TaskStatus.BND_WAITING || status == TaskStatus.BND_RUNNING;
    }

    synchronized void queue(ExecutorService workers) {
        stopRequested = false;
        errCode = ErrorCode.BNDSDK_SUCCESS;
        status = TaskStatus.BND_WAITING;
        future = workers.submit(this);
        core.report(this);
    }

    synchronized void stop() {
        stopRequested = true;
        if (future != null) {
            future.cancel(true);
        }
        if (status != TaskStatus.BND_COMPLETE) {
            status = TaskStatus.BND_STOP;
            speed = 0;
            core.report(this);
        }
    }

    TaskRunningInfo toInfo() {
        TaskRunningInfo info = new TaskRunningInfo();
        info.errCode = errCode;
        info.status = status;
        info.taskId = taskId;
        info.fsid = fsid;
        info.fileSize = fileSize;
        info.downloadSize = downloadSize;
        info.downloadSpeed = speed;
        info.extraInfo = extraInfo;
        return info;
    }

    @Override
    public void run() {
        synchronized (this) {
            if (stopRequested) {
                return;
            }
            status = TaskStatus.BND_RUNNING;
        }
        core.report(this);
        try {
            download(resolveUrl());
            finish(TaskStatus.BND_COMPLETE, ErrorCode.BNDSDK_SUCCESS);
        } catch (TaskException e) {
            finish(TaskStatus.BND_FAIL, e.code);
        } catch (IOException e) {
            finish(TaskStatus.BND_FAIL, ErrorCode.TASK_ERR_SOURCE_FAIL);
        } catch (InterruptedException e) {
            // stopped: stop() has set the status already
        }
    }

    private void finish(TaskStatus finalStatus, ErrorCode code) {
        synchronized (this) {
            if (stopRequested) {
                return;
            }
            speed = 0;
            errCode = code;
            status = finalStatus;
        }
        core.report(this);
    }

    private String resolveUrl() throws IOException, TaskException {
        String dlink = null;
        if (extraInfo != null && !extraInfo.isEmpty()) {
            try {
                dlink = new JSONObject(extraInfo).optString("dlink", null);
            } catch (org.json.JSONException e) {
                throw new TaskException(ErrorCode.TASK_ERR_DLINK_ERROR);
            }
        }
        if (dlink == null || dlink.isEmpty()) {
            dlink = queryDlink();
        }
        return dlink + (dlink.contains("?") ? "&" : "?") + "access_token=" + encode(token);
    }

    private String queryDlink() throws IOException, TaskException {
        String url = META_URL + "?method=filemetas&access_token=" + encode(token)
                + "&fsids=" + encode("[" + fsid + "]") + "&dlink=1";
        HttpURLConnection connection = open(url);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new TaskException(ErrorCode.QUERY_APAAS_META_DLINK_FAILED);
            }
            JSONObject response = new JSONObject(readAll(connection.getInputStream()));
            JSONArray list = response.optJSONArray("list");
            if (response.optInt("errno", -1) != 0 || list == null || list.length() == 0) {
                throw new TaskException(ErrorCode.QUERY_APAAS_META_DLINK_FAILED);
            }
            String dlink = list.getJSONObject(0).optString("dlink", "");
            if (dlink.isEmpty()) {
                throw new TaskException(ErrorCode.QUERY_APAAS_META_DLINK_FAILED);
            }
            return dlink;
        } catch (org.json.JSONException e) {
            throw new TaskException(ErrorCode.QUERY_APAAS_META_DLINK_FAILED);
        } finally {
            connection.disconnect();
        }
    }

    private void download(String url) throws IOException, TaskException, InterruptedException {
        File file = new File(localPath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new TaskException(ErrorCode.TASK_ERR_FILE);
        }
        long offset = downloadSize > 0 && file.length() == downloadSize ? downloadSize : 0;
        HttpURLConnection connection = open(url);
        if (offset > 0) {
            connection.setRequestProperty("Range", "bytes=" + offset + "-");
        }
        try {
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                throw new TaskException(ErrorCode.HTTP_NOT_FOUND);
            }
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new TaskException(ErrorCode.HTTP_STATUS_ERROR);
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                offset = 0;
            }
            long length = connection.getContentLengthLong();
            if (length >= 0) {
                fileSize = offset + length;
            }
            downloadSize = offset;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = openOutput(file, append)) {
                copy(in, out);
            }
            if (length >= 0 && downloadSize != fileSize) {
                throw new TaskException(ErrorCode.DATA_MISSING);
            }
            fileSize = downloadSize;
        } finally {
            connection.disconnect();
        }
    }

    private OutputStream openOutput(File file, boolean append) throws TaskException {
        try {
            return new FileOutputStream(file, append);
        } catch (IOException e) {
            throw new TaskException(ErrorCode.TASK_ERR_FILE);
        }
    }

    private void copy(InputStream in, OutputStream out) throws IOException, TaskException, InterruptedException {
        byte[] buffer = new byte[16 * 1024];
        long windowStart = System.currentTimeMillis();
        long windowBytes = 0;
        long lastReport = windowStart;
        int read;
        while ((read = in.read(buffer)) != -1) {
            if (stopRequested || Thread.currentThread().isInterrupted()) {
                throw new InterruptedException();
            }
            try {
                out.write(buffer, 0, read);
            } catch (IOException e) {
                throw new TaskException(ErrorCode.TASK_ERR_FILE);
            }
            downloadSize += read;
            windowBytes += read;
            long now = System.currentTimeMillis();
            int limitKB = core.speedLimitKB();
            if (limitKB > 0) {
                long due = windowStart + windowBytes * 1000 / (limitKB * 1024L);
                if (due > now) {
                    Thread.sleep(due - now);
                    now = System.currentTimeMillis();
                }
            }
            if (now - windowStart >= 1000) {
                speed = (int) (windowBytes * 1000 / (now - windowStart));
                windowStart = now;
                windowBytes = 0;
            }
            if (now - lastReport >= REPORT_INTERVAL_MS) {
                lastReport = now;
                core.report(this);
            }
        }
    }

    private HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setInstanceFollowRedirects(true);
        connection.setRequestProperty("User-Agent", core.userAgent());
        return connection;
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class TaskException extends Exception {
        final ErrorCode code;

        TaskException(ErrorCode code) {
            super(code.name());
            this.code = code;
        }
    }
}
