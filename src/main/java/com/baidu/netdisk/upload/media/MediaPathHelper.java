/*
 * Maps a MediaStore content URI of the form collection/ID to a filesystem path by querying the
 * DATA column of the matching external collection. Only the external images, audio, video,
 * downloads and files collections are recognised. Any other collection, a non-numeric last
 * segment, or an ID with no matching row yields null.
 */
package com.baidu.netdisk.upload.media;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

import java.util.ArrayList;

public final class MediaPathHelper {

    /**
     * Captured once at class load, so later changes to the log setting do not affect the not-found
     * message.
     */
    public static final boolean DEBUG = NetDiskLog.isDebug();

    /**
     * Standard public directory names grouped by media kind, filled once in the static block.
     */
    private static ArrayList<String> imageDirs = new ArrayList<String>();

    private static ArrayList<String> videoDirs = new ArrayList<String>();

    private static ArrayList<String> audioDirs = new ArrayList<String>();

    private static ArrayList<String> downloadDirs = new ArrayList<String>();

    static {
        imageDirs.add(Environment.DIRECTORY_PICTURES);
        imageDirs.add(Environment.DIRECTORY_DCIM);

        videoDirs.add(Environment.DIRECTORY_MOVIES);
        videoDirs.add(Environment.DIRECTORY_DCIM);

        audioDirs.add(Environment.DIRECTORY_MUSIC);
        audioDirs.add(Environment.DIRECTORY_ALARMS);
        audioDirs.add(Environment.DIRECTORY_NOTIFICATIONS);
        audioDirs.add(Environment.DIRECTORY_PODCASTS);
        audioDirs.add(Environment.DIRECTORY_RINGTONES);

        downloadDirs.add(Environment.DIRECTORY_DOWNLOADS);
    }

    /**
     * 查询文件路径
     */
    public static String queryFilePath(Context context, Uri uri) {
        NetDiskLog.d("MediaCollectionHelper", "queryMediaFilePath: 查询文件 uri = " + uri);
        // 查询文件
        if (uri != null) {
            long mediaId;
            try {
                // parseId reads the last path segment, so .../images/media/42 gives 42, while a
                // non-numeric segment throws and yields null.
                mediaId = ContentUris.parseId(uri);
            } catch (NumberFormatException e) {
                return null;
            }
            // A URI with no last segment parses to -1 and is skipped here.
            if (mediaId >= 0) {
                // 路径
                final String column = MediaStore.MediaColumns.DATA;
                final String[] projection = new String[]{MediaStore.MediaColumns.DATA};
                // 按ID查询
                final String whereStr = MediaStore.Files.FileColumns._ID + "=?";
                final String[] para = new String[]{String.valueOf(mediaId)};

                // 查询类型
                Uri contentUri = null;
                // Stripping the ID leaves the collection URI, which must equal one of the known
                // external collections exactly or the method returns null.
                Uri removeIdUri = ContentUris.removeId(uri);
                if (removeIdUri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (removeIdUri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else if (removeIdUri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (removeIdUri.equals(MediaStore.Downloads.EXTERNAL_CONTENT_URI)) {
                    contentUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
                } else if (removeIdUri.equals(MediaStore.Files.getContentUri("external"))) { // 默认查询
                    contentUri = MediaStore.Files.getContentUri("external");
                }

                if (contentUri == null) {
                    return null;
                }
                // The ID is bound as a selection argument rather than concatenated into the where
                // clause.
                final Cursor cursor = context.getContentResolver().query(contentUri, projection, whereStr, para, null);
                try {
                    // Only the first matching row is read.
                    if (cursor.moveToNext()) {
                        return cursor.getString(cursor.getColumnIndex(column));
                    }
                } finally {
                    // The finally block closes the cursor both when a path is returned and when no
                    // row is found.
                    cursor.close();
                }
                if (DEBUG) {
                    NetDiskLog.d("MediaCollectionHelper", "queryMediaFilePath: 未查询到文件，" + uri);
                }
            }
        }

        return null;
    }
}
