/*
 * Turns a list of file or content URIs into an UploadSummary of source and destination path pairs
 * for upload. An optional IUploadFilterable is consulted for each URI before its path is resolved.
 * After the loop, its initFilterData call copies the filter's counters into the summary, so a
 * reused filter carries its earlier counts into the new summary. Content URIs are resolved to
 * filesystem paths through MediaPathHelper, and each destination is destDir joined with the
 * source's file name.
 */
package com.baidu.netdisk.upload.base;

import static com.baidu.netdisk.upload.compress.CompressConstant.COMPRESS_IMAGE_LEVEL_0;
import static com.baidu.netdisk.upload.compress.CompressConstant.IMAGE_ORIGIN_QUALITY;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.baidu.netdisk.BaseApplication;
import com.baidu.netdisk.base.utils.FileType;
import com.baidu.netdisk.kernel.util.file.FileUtils;
import com.baidu.netdisk.upload.media.MediaPathHelper;

import java.util.ArrayList;
import java.util.List;

public final class FileListInfoGenerator implements IUploadInfoGenerator {

    private final String destDir;
    private final int sourceType;
    private final IUploadFilterable uploadFilter;
    private final List<Uri> uris;

    public FileListInfoGenerator(List<Uri> uris, IUploadFilterable uploadFilter, String destDir) {
        this.uris = uris;
        this.uploadFilter = uploadFilter;
        this.destDir = destDir;
        // Every entry this generator produces carries source type 1.
        sourceType = 1;
    }

    /**
     * 生成文件列表
     * @return null or 文件列表
     */
    @Override
    public final UploadSummary generate() {
        // A null or empty input yields null rather than an empty summary.
        if (null == uris || uris.isEmpty()) {
            return null;
        }
        UploadSummary res = null;
        List<UploadFileInfo> list = new ArrayList<UploadFileInfo>();
        String path;
        String filePath;
        // Cleared when the filter's first flag is false for any URI; it stays true when no filter
        // is set.
        boolean allValid = true;
        for (Uri uri : uris) {
            if (null != uploadFilter) {
                Pair<Boolean, Boolean> pair = uploadFilter.filter(uri);
                // The first flag only feeds allValid, while the second decides whether this URI is
                // kept, so a URI can be dropped without clearing allValid.
                if (!pair.first) {
                    allValid = false;
                }
                if (!pair.second) {
                    continue;
                }
            }
            filePath = null;
            path = null;
            // Null URIs that get past the filter add no entry.
            if (null != uri) {
                path = uri.getPath();
                if ("content".equals(uri.getScheme())) {
                    path = MediaPathHelper.queryFilePath(BaseApplication.mContext, uri);
                }
                if (!TextUtils.isEmpty(destDir) && !TextUtils.isEmpty(path)) {
                    filePath = FileUtils.getFilePath(destDir, FileUtils.getFileName(path));
                }
                // One unresolvable destination aborts the whole batch with null and discards the
                // entries built so far; an empty destDir always leads here.
                if (TextUtils.isEmpty(filePath)) {
                    return null;
                }
                // Images keep original quality (100), and other files get level 0, meaning no
                // compression.
                if (FileType.isImage(path)) {
                    list.add(new UploadFileInfo(path, filePath, IMAGE_ORIGIN_QUALITY, sourceType));
                } else {
                    list.add(new UploadFileInfo(path, filePath, COMPRESS_IMAGE_LEVEL_0, sourceType));
                }
            }
        }
        res = new UploadSummary(allValid, list);
        if (null != uploadFilter) {
            uploadFilter.initFilterData(res);
        }
        return res;
    }
}
