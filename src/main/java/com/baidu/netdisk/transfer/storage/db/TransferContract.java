/*
 * Builds the content Uris for upload tasks. There are fixed paths under baseContentUri for the
 * task table and its processing, scheduler, finished, failed, album and deleted sub-paths. There
 * are also builders that add the user's bduss and, where asked, a notify flag or a delete-file
 * flag as query parameters.
 */
package com.baidu.netdisk.transfer.storage.db;

import android.net.Uri;

import com.baidu.netdisk.base.storage.db.BaseContract;

/**
 * 传输任务的Uri。每个Uri都带上用户的bduss，由Provider校验
 */
public class TransferContract extends BaseContract {

    /**
     * NetdiskProviderProxy按最终的contentAuthority重新设置
     */
    public static Uri baseContentUri = Uri.parse("content://" + contentAuthority + "/transfer");

    private static final String PATH_UPLOAD_TASKS = "uploadtasks";

    private static final String PATH_PROCESSING = "processing";

    private static final String PATH_SCHEDULER = "scheduler";

    private static final String PATH_FINISHED = "finished";

    private static final String PATH_FAILED = "failed";

    private static final String PATH_ALBUM = "album";

    private static final String PATH_DELETED = "deleted";

    /**
     * 删除任务时是否标记删除本地文件
     */
    private static final String QUERY_DELETE_FILE = "is_delete_file";

    /**
     * Appends rather than replaces, so a Uri that already carries this parameter ends up with two
     * values.
     */
    private static Uri withBduss(Uri uri, String bduss) {
        return uri.buildUpon().appendQueryParameter(QUERY_BDUSS, bduss).build();
    }

    /**
     * The notify flag is written as the text true or false.
     */
    private static Uri withNotify(Uri uri, String bduss, boolean notify) {
        return uri.buildUpon()
                .appendQueryParameter(QUERY_BDUSS, bduss)
                .appendQueryParameter(QUERY_PARAMETER_IS_NOTIFY, String.valueOf(notify))
                .build();
    }

    public static class Tasks {

        public static boolean getDeleteFile(Uri uri) {
            // parseBoolean reads a missing parameter, or any text other than true (in any letter
            // case), as false.
            return Boolean.parseBoolean(uri.getQueryParameter(QUERY_DELETE_FILE));
        }
    }

    public static class UploadTasks extends Tasks {

        /**
         * Computed once, when UploadTasks is first initialized, from baseContentUri as it stands
         * then. A later reassignment of baseContentUri does not change these constants, so the
         * authority must be set before this class is first used.
         */
        public static final Uri CONTENT_URI = baseContentUri.buildUpon().appendPath(PATH_UPLOAD_TASKS).build();

        /**
         * Example: CONTENT_URI ends in /transfer/uploadtasks, so this Uri ends in
         * /transfer/uploadtasks/processing.
         */
        public static final Uri PROCESSING_CONTENT_URI = CONTENT_URI.buildUpon().appendPath(PATH_PROCESSING).build();

        /**
         * MultiTaskScheduler takes this Uri as its notifyUri.
         */
        public static final Uri SCHEDULER_CONTENT_URI = CONTENT_URI.buildUpon().appendPath(PATH_SCHEDULER).build();

        public static final Uri FINISHED_CONTENT_URI = CONTENT_URI.buildUpon().appendPath(PATH_FINISHED).build();

        public static final Uri FAILED_CONTENT_URI = CONTENT_URI.buildUpon().appendPath(PATH_FAILED).build();

        public static Uri buildUri(String bduss) {
            return withBduss(CONTENT_URI, bduss);
        }

        public static Uri buildProcessingUri(String bduss) {
            return withBduss(PROCESSING_CONTENT_URI, bduss);
        }

        public static Uri buildProcessingUri(String bduss, boolean notify) {
            return withNotify(PROCESSING_CONTENT_URI, bduss, notify);
        }

        public static Uri buildFinishedUri(String bduss, boolean notify) {
            return withNotify(FINISHED_CONTENT_URI, bduss, notify);
        }

        public static Uri buildSchedulerUri(String bduss) {
            return withBduss(SCHEDULER_CONTENT_URI, bduss);
        }

        /**
         * Example: buildDeleteUri(b, true) carries is_delete_file=true, which getDeleteFile reads
         * back as true.
         */
        public static Uri buildDeleteUri(String bduss, boolean deleteFile) {
            return CONTENT_URI.buildUpon()
                    .appendQueryParameter(QUERY_BDUSS, bduss)
                    .appendQueryParameter(QUERY_DELETE_FILE, String.valueOf(deleteFile))
                    .build();
        }
    }

    /**
     * The album and deleted paths sit under the upload tasks path and carry only the bduss
     * parameter.
     */
    public static class AlbumBackupTasks {

        public static Uri buildUri(String bduss) {
            return withBduss(UploadTasks.CONTENT_URI.buildUpon().appendPath(PATH_ALBUM).build(), bduss);
        }
    }

    public static class DeletedUploadTasks {

        public static Uri buildUri(String bduss) {
            return withBduss(UploadTasks.CONTENT_URI.buildUpon().appendPath(PATH_DELETED).build(), bduss);
        }
    }
}
