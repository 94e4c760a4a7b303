/*
 * Classifies each candidate URI as kept or dropped and tallies the dropped ones by reason. Only
 * file and content schemes are considered, and content URIs are resolved to a path through
 * MediaPathHelper. To be kept, the resulting file must exist, be a regular file, be non-empty and
 * be at most 4 GiB. The counters accumulate across calls on one instance. initFilterData copies
 * the zero, folder and large counts into an UploadSummary, but not addedCount.
 */
package com.baidu.netdisk.upload.base;

import android.net.Uri;
import android.util.Pair;

import com.baidu.netdisk.BaseApplication;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.baidu.netdisk.upload.media.MediaPathHelper;

import java.io.File;

public class UploadFileFilter implements IUploadFilterable {
    /**
     * Returned as the first flag of every result; this class never changes it, but subclasses may.
     */
    public boolean accepted = true;
    private final int sourceType;

    /**
     * Counts every reject with no usable path, an unsupported scheme, a missing file or an empty
     * file, not only zero-length files.
     */
    private int zeroCount = 0;
    private int largeCount = 0;
    private int addedCount = 0;
    private int folderCount = 0;

    public UploadFileFilter(int sourceType) {
        this.sourceType = sourceType;
        zeroCount = 0;
        largeCount = 0;
        addedCount = 0;
        folderCount = 0;
    }

    @Override
    public Pair<Boolean, Boolean> filter(Uri uploadFileUri) {
        NetDiskLog.d("UploadFileFilter", "【Upload-SDK】 filter 开始过滤文件 uploadFileUri = " + uploadFileUri);
        if (null == uploadFileUri) {
            return new Pair<Boolean, Boolean>(accepted, false);
        }
        if ("file".equals(uploadFileUri.getScheme())
                || "content".equals(uploadFileUri.getScheme())) {
            // A URI whose path is null or contains no slash is rejected before any media lookup.
            if ((uploadFileUri.getPath() != null ? uploadFileUri.getPath()
                    .lastIndexOf('/') : -1) == -1) {
                zeroCount++;
                return new Pair<Boolean, Boolean>(accepted, false);
            }
            String path = uploadFileUri.getPath();
            if ("content".equals(uploadFileUri.getScheme())) {
                path = MediaPathHelper.queryFilePath(BaseApplication.mContext, uploadFileUri);
            }
            NetDiskLog.d("UploadFileFilter", "【Upload-SDK】 filter 开始过滤文件 path = " + path);
            // A content uri whose path cannot be resolved counts as zero.
            if (null == path) {
                zeroCount++;
                return new Pair<Boolean, Boolean>(accepted, false);
            }
            File file = new File(path);
            if (file.exists()) {
                if (file.isDirectory()) {
                    folderCount++;
                } else {
                    if (0 != file.length()) {
                        // 4294967296 bytes is 4 GiB, so a file of exactly that size is still
                        // accepted.
                        if (file.length() > 4294967296L) {
                            largeCount++;
                        } else {
                            addedCount++;
                            return new Pair<Boolean, Boolean>(accepted, true);
                        }
                    } else {
                        zeroCount++;
                    }
                }
            } else {
                zeroCount++;
            }
            // Reached only for rejected files, because an accepted file returns early.
            NetDiskLog.d("UploadFileFilter", "【Upload-SDK】 filter 过滤文件结果 zeroCount=" + zeroCount + " folderCount="
                    + folderCount + " largeCount=" + largeCount + " addedCount=" + addedCount);
        } else {
            zeroCount++;
        }
        return new Pair<Boolean, Boolean>(accepted, false);
    }

    @Override
    public void initFilterData(UploadSummary uploadInfo) {
        if (null != uploadInfo) {
            uploadInfo.zeroCount = zeroCount;
            uploadInfo.folderCount = folderCount;
            uploadInfo.largeCount = largeCount;
            NetDiskLog.d("UploadFileFilter", "【Upload-SDK】 initFilterData zeroCount=" + uploadInfo.zeroCount
                    + " folderCount=" + uploadInfo.folderCount + " largeCount=" + uploadInfo.largeCount);
        }
    }
}
