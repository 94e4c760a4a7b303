/*
 * Downloads a font file over OkHttp, writes it into the network-font directory and records it
 * through the manager's font repository. OkHttp calls onFailure or onResponse. onResponse streams
 * the body to disk, posts percentage progress to the main looper, then stamps the Font with the
 * user id, local path and time and inserts it, reporting success or failure from that insert. Each
 * failure path removes the font from the manager's downloadCalls map. The insert's Disposable goes
 * into the manager's disposables. getFileName derives a remote name only so the local file can get
 * an extension.
 */
package com.valmera.evolvereader.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valmera.evolvereader.model.Font;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

public final class FontDownloadTask implements Callback {
    public final FontManager manager;
    public final Font font;
    public final FontManager.DownloadCallback callback;
    public final String url;
    public final String userId;

    public FontDownloadTask(FontManager manager, Font font, FontManager.DownloadCallback callback,
                     String downloadUrl, String userId) {
        this.manager = manager;
        this.font = font;
        this.callback = callback;
        this.url = downloadUrl;
        this.userId = userId;
    }

    /**
     * Called for a transport failure, with no HTTP response. The downloadCalls entry is removed on
     * the OkHttp thread, and the callback is posted to the main looper so listeners may touch UI.
     */
    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        manager.downloadCalls.remove(font);
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onFailure(font, e.getMessage());
        });
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        // Covers any status outside 200..299, e.g. a 404 reports "Server error: 404". The response
        // is closed here because its body is never read.
        if (!response.isSuccessful()) {
            response.close();
            manager.downloadCalls.remove(font);
            new Handler(Looper.getMainLooper()).post(() -> {
                callback.onFailure(font, "Server error: " + response.code());
            });
            return;
        }

        ResponseBody body = response.body();
        // contentLength is -1 when the server sends no length, which turns off the progress
        // reports below.
        long fileSize = body.contentLength();
        InputStream is = body.byteStream();

        String fontDirPath = DirManager.getInstance().getFontFromNetDir();
        String fileName = getFileName(response, url);

        // Only the remote name's extension survives: remote "Roboto.otf" with title "Roboto" and
        // md5 "abc" gives local "Roboto_abc.otf". A remote name without an extension gets ttf.
        String extension = FilenameUtils.getExtension(fileName);
        if (TextUtils.isEmpty(extension)) {
            extension = "ttf";
        }
        String localFileName = font.getTitle() + "_"+font.getMd5()+"."+extension;

        File fontFile = new File(fontDirPath, localFileName);
        FileOutputStream fos = null;

        try {
            // Both paths are made canonical. A title or extension with path separators or ".."
            // that would put the file outside the font directory is therefore rejected before any
            // byte is written.
            File fontDir = new File(fontDirPath, ".").getCanonicalFile();
            File parent = fontFile.getCanonicalFile().getParentFile();
            if (parent == null || !parent.equals(fontDir)) {
                throw new IOException("Invalid font file name: " + localFileName);
            }
            fos = new FileOutputStream(fontFile);
            byte[] buffer = new byte[4096];
            int read;
            long totalRead = 0;

            while ((read = is.read(buffer)) != -1) {
                fos.write(buffer, 0, read);
                totalRead += read;

                if (fileSize > 0) {
                    // The multiply happens in long before the divide, so large files don't
                    // overflow: 2048 of 8192 bytes gives 25. A message is posted for every 4 KB
                    // chunk, even when the percentage is unchanged.
                    int progress = (int) ((totalRead * 100) / fileSize);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        callback.onProgress(font, progress);
                    });
                }
            }

            // The streams are flushed and closed before the Font is updated, so the path given to
            // the repository names a complete file.
            fos.flush();
            fos.close();
            is.close();
            font.setUid(userId);
            // 更新字体信息并保存到数据库
            font.setPath(fontFile.getAbsolutePath());
            font.setCreateTime(System.currentTimeMillis());
            // onSuccess fires only once the database write succeeds. Both subscribe
            // callbacks run on the Rx io thread, not the main looper.
            Disposable insertDisposable = manager.fontRepository.insertOrUpdateFont(font)
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            () -> {
                                // 数据库插入成功后，再回调 onSuccess
                                callback.onSuccess(font);
                            },
                            throwable -> {
                                // 数据库插入失败，可以认为下载成功了但注册失败，或者根据需求处理
                                callback.onFailure(font, "字体下载成功，但写入数据库失败: " + throwable.getMessage());
                            }
                    );
            // Registering the Disposable lets the manager dispose an insert that is still pending.
            manager.disposables.add(insertDisposable);

        } catch (IOException e) {
            // Either stream may still be open or null. closeQuietly accepts both and swallows
            // close errors.
            IOUtils.closeQuietly(fos);
            IOUtils.closeQuietly(is);
            manager.downloadCalls.remove(font);
            new Handler(Looper.getMainLooper()).post(() -> {
                callback.onFailure(font, e.getMessage());
            });
        }
    }

    /**
     * Tries Content-Disposition first, then the last URL path segment, then "font". When the
     * result has no extension and a Content-Type is present, an extension inferred from that type
     * is appended.
     */
    private String getFileName(@NonNull Response response, String urlStr) {
        String fName = null;
        String contentDisposition = response.header("Content-Disposition");
        if (contentDisposition != null) {
            String[] split = contentDisposition.split(";");
            for (String s : split) {
                s = s.trim();
                // 2. 尝试 filename*=UTF-8''xxx
                if (s.startsWith("filename*=")) {
                    String utf8Name = s.substring("filename*=".length());
                    try {
                        // Only the UTF-8 form is decoded. Any other charset, or a decode error,
                        // leaves fName null, and the break below still ends the scan, so a later
                        // plain filename= part is never consulted.
                        if (utf8Name.toLowerCase().startsWith("utf-8''")) {
                            utf8Name = utf8Name.substring("utf-8''".length());
                            fName = URLDecoder.decode(utf8Name, StandardCharsets.UTF_8.name());
                            break;
                        }
                    } catch (Exception ignored) {

                    }
                    break;
                }
                // 3. 兼容普通 filename=
                if (s.startsWith("filename=")) {
                    // filename="Roboto.ttf" becomes Roboto.ttf. If percent-decoding fails, the
                    // unquoted text is kept as is.
                    String name = s.substring("filename=".length()).trim();
                    // 去除前后引号
                    if (name.startsWith("\"") && name.endsWith("\"")) {
                        name = name.substring(1, name.length() - 1);
                    }
                    try {
                        fName = URLDecoder.decode(name, StandardCharsets.UTF_8.name());
                        break;
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        // 解码失败直接取原始
                        fName = name;
                        break;
                    }
                }
            }
        }


        // 4. 尝试从 URL 路径取文件名
        if (fName == null || fName.trim().isEmpty()) {
            // A blank name from the header is dropped here. emptyPath marks a URL that parsed but
            // has no path, and such a URL maps straight to "font".
            fName = null;
            boolean emptyPath = false;
            try {
                URI uri = new URI(urlStr);
                String path = uri.getPath();
                if (path != null && !path.isEmpty()) {
                    // String.split drops trailing empty strings, so "/fonts/" yields the segment
                    // "fonts". A path of only "/" yields no segments and leaves fName null for the
                    // fallback below.
                    String[] split = path.split("/");
                    if (split.length > 0) {
                        String n = split[split.length - 1];
                        int idx = n.indexOf('?');
                        fName = URLDecoder.decode(idx != -1 ? n.substring(0, idx) : n, StandardCharsets.UTF_8.name());
                    }
                } else {
                    emptyPath = true;
                }
            } catch (Exception ignored) {
                // ignore
            }
            // 兜底方案：直接 lastIndexOf
            if (emptyPath) {
                fName = "font";
            } else if (fName == null) {
                // Reached when the URL would not parse as a URI or gave no segment. Takes the text
                // after the last '/' minus any query, or "font" when the URL ends in '/' or
                // contains none.
                int idx = urlStr.lastIndexOf('/');
                if (idx != -1 && idx < urlStr.length() - 1) {
                    fName = urlStr.substring(idx + 1);
                    int qidx = fName.indexOf('?');
                    if (qidx != -1) {
                        fName = fName.substring(0, qidx);
                    }
                } else {
                    fName = "font";
                }
            }
        }
        // 推断扩展名（如无）
        String mimeType = response.header("Content-Type");
        // The else branch runs when no dot follows the last '/', i.e. the name has no extension.
        // For example, "font" with Content-Type "font/woff2" becomes "font.woff2".
        if (fName == null)
            fName = "font.ttf";
        else if (fName.lastIndexOf('.') <= fName.lastIndexOf('/') && mimeType != null) {
            // 有名无扩名，用 Content-Type 推断扩展名
            String type = mimeType.toLowerCase();
            String ext = "";
            // woff2 is tested before woff because "woff" also matches inside "woff2".
            if (type.contains("woff2")) ext = ".woff2";
            else if (type.contains("woff")) ext = ".woff";
            else if (type.contains("ttf") || type.contains("truetype")) ext = ".ttf";
            else if (type.contains("otf") || type.contains("opentype")) ext = ".otf";
            else if (type.contains("eot")) ext = ".eot";
            else if (type.contains("svg")) ext = ".svg";
            else
                ext = "";
            if (!ext.isEmpty())
                fName += ext;
        }
        return fName;
    }
}
