package com.baidu.netdisk.cloudfile.storage.db;

import android.net.Uri;
import android.provider.BaseColumns;

import com.baidu.netdisk.base.storage.db.BaseContract;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.baidu.netdisk.kernel.util.file.FileUtils;

import unnamed.MiscUtils;

public class CloudFileContract extends BaseContract {

    /**
     * Log tag passed to NetDiskLog.d by the BabyType and TravelType getFileId methods.
     */
    private static final String TAG = "CloudFileCotract";

    /**
     * First path segment under the authority for every URI built here, so it is index 0 in all the
     * getPathSegments lookups below.
     */
    private static final String PATH_CLOUD_FILES = "cloudfiles";

    private static final String PATH_DIRECTORY = "directory";

    /**
     * Used both as the Files root segment (index 1) and as the trailing segment of category and
     * directory listing URIs, so the same word can appear twice in one path.
     */
    private static final String PATH_FILES = "files";

    /**
     * Appended directly under BASE_CONTENT_URI by Files.buildCatalogFileUri, not under the files
     * segment.
     */
    private static final String CATALOG_FILES = "catalog_files";

    /**
     * Trailing segment that RefreshFiles.buildDirectoryStateUri adds after the encoded directory
     * path, at index 4.
     */
    private static final String PATH_STATE = "state";

    private static final String PATH_SEARCH = "search";

    private static final String SEARCH_FILES = "search_files";

    /**
     * Marks a server-path lookup in Files.buildFileServerPathUri; the encoded path follows it at
     * index 3.
     */
    private static final String PATH_SERVERPATH = "serverpath";

    /**
     * Marks a category listing in Files.buildCategoryFilesUri; the category number follows it at
     * index 3, where getCategory reads it.
     */
    private static final String PATH_CATEGORY = "category";

    public static final String PATH_FILENAME = "video_filename";

    private static final String FILE_MANAGER_FAILED_LIST = "file_manager_failed_list";

    private static final String PATH_RECYCLE_BIN_FILES = "recycle_bin_files";

    private static final String PATH_RECYCLE_BIN_ALBUM_FILES = "recycle_bin_album_files";

    private static final String IMAGE_NUMBER_FILES = "image_number_files";

    private static final String MEDIA_FILES = "media_files";

    private static final String FILE_MANAGER_TASKS = "filemanager_tasks";

    private static final String PATH_REFRESH_FILES = "refresh_files";

    /**
     * Segment name for Files.buildFileFsidUri; it differs from the column name "fid" that BabyType
     * and TravelType append in their own buildFileFsidUri.
     */
    private static final String FILE_FSID = "fsid";

    public static final String CONFLICT = "CONFLICT";

    // 宝宝相册
    public static final String BABY_TYPE_INFORMATION = "baby_type_information";

    // 旅行相关的
    public static final String TRAVEL_TYPE_INFORMATION = "travel_type_information";

    /**
     * Set in the static block below rather than inline. Nested classes read it in their own static
     * initialisers, and that read initialises this class first, so they see the built value.
     */
    private static final Uri BASE_CONTENT_URI;

    /**
     * Integer values for yes/no flags, 0 for no and 1 for yes.
     */
    public static final int NO = 0;

    public static final int YES = 1;

    /**
     * Selects bits 1 and 2 (binary 110) of a file property, the two bits that encodeType rewrites
     * with the file type; bit 0 and bits 3 and above lie outside it and are kept.
     */
    private static final int DIRECTORY_PROPERTY_TYPE_MASK = 0x06;

    /**
     * Shift that moves a file type into bit 1, the low bit of the masked pair.
     */
    private static final int DIRECTORY_TYPE_OFFSET_POSITION = 0x01;

    private static final int DIRECTORY_TYPE_LENGTH = 0x02;

    static {
        BASE_CONTENT_URI = Uri.parse("content://" + contentAuthority).buildUpon().appendPath(PATH_CLOUD_FILES)
                .build(); // 目录入口
    }

    /**
     * 对文件属性进行编码
     *
     * @param fileProperty 原有的文件属性
     * @param fileType 表示是文件还是目录
     * @return 返回编码后的文件属性
     */
    public static int encodeType(int fileProperty, int fileType) {
        // PROPERTY_NONE is -1, with every bit set, so the masking path would give -1 & ~6 = -7 and
        // keep all the high bits. The type is returned alone in bits 1 and 2 instead; for example,
        // fileType 1 gives 2.
        if (Files.PROPERTY_NONE == fileProperty) {
            return fileType << DIRECTORY_TYPE_OFFSET_POSITION;
        }

        // Clears bits 1 and 2 and keeps every other bit. Example: fileProperty 0x0B (binary 1011)
        // becomes 0x09 (1001).
        int notDirectoryProperty = fileProperty & (~DIRECTORY_PROPERTY_TYPE_MASK); // 将目录类型全部清0
        int directory = fileType << DIRECTORY_TYPE_OFFSET_POSITION; // 将目录类型移到由目录类型表示的那两位
        // The target bits were just cleared, so the addition acts as a bitwise OR while fileType
        // is 0 to 3; a larger value carries into bit 3 and above. Example: 0x09 + (1 << 1) = 0x0B,
        // and with fileType 2, 0x09 + 4 = 0x0D.
        return notDirectoryProperty + directory;
    }

    /**
     * 根据Uri获取bduss
     *
     * @param uri Uri对象
     * @return 返回对应的bduss数据
     */
    public static String getBduss(Uri uri) {
        // getQueryParameter already undoes one level of percent-encoding. The extra Uri.decode
        // undoes the Uri.encode that builders such as buildUriWithoutNotify apply before
        // appendQueryParameter encodes the value again.
        return Uri.decode(uri.getQueryParameter("bduss"));
    }

    /**
     * 判断文件是否为目录类型
     *
     * @param type 文件类型
     * @return 文件为目录时，返回true；否则返回false
     */
    public static boolean isDirectory(int type) {
        // Compares exactly against Files.IS_DIRECTORY (1), so 0, negative values and any encoded
        // property value other than 1 all return false.
        return (Files.IS_DIRECTORY == type) ? true : false;
    }

    /**
     * Projection for the general file list. Each int constant is that column's position in
     * PROJECTION, for cursor getInt/getString calls on a cursor queried with this array. Adding or
     * reordering a column means renumbering every constant after it.
     */
    public interface Query {
        public static final int BASECOLUMN_ID = 0;

        public static final int FILE_ID = 1;

        public static final int FILE_STATE = 2;

        public static final int FILE_IS_DIR = 3;

        public static final int FILE_SIZE = 4;

        public static final int FILE_SERVER_CTIME = 5;

        public static final int FILE_SERVER_MTIME = 6;

        public static final int FILE_CLIENT_CTIME = 7;

        public static final int FILE_CLIENT_MTIME = 8;

        public static final int FILE_SERVER_PATH = 9;

        public static final int FILE_NAME = 10;

        public static final int FILE_SERVER_MD5 = 11;

        public static final int FILE_PROPERTY = 12;

        public static final int FILE_PARENT_PATH = 13;

        public static final int FILE_CATEGORY = 14;

        public static final int FILE_IS_MY_SHARED_ROOT_DIRECTORY = 15;

        public static final int FILE_IS_COLLECTION = 16;

        public static final String[] PROJECTION = {BaseColumns._ID, FilesColumns.FILE_ID, FilesColumns.FILE_STATE,
                FilesColumns.FILE_IS_DIRECTORY, FilesColumns.FILE_SIZE, FilesColumns.FILE_SERVER_CTIME,
                FilesColumns.FILE_SERVER_MTIME, FilesColumns.FILE_CLIENT_CTIME, FilesColumns.FILE_CLIENT_MTIME,
                FilesColumns.FILE_SERVER_PATH, FilesColumns.FILE_NAME, FilesColumns.FILE_SERVER_MD5,
                FilesColumns.FILE_PROPERTY, FilesColumns.FILE_PARENT_PATH, FilesColumns.FILE_CATEGORY,
                FilesColumns.FILE_IS_MY_SHARED_ROOT_DIRECTORY, FilesColumns.FILE_IS_COLLECTION};
    }

    /**
     * Same first sixteen columns as Query but without FILE_IS_COLLECTION, so PROJECTION has 16
     * entries. There is no constant for _ID, which still sits at index 0.
     */
    public interface ShareQuery {
        public static final int FILE_ID = 1;

        public static final int FILE_STATE = 2;

        public static final int FILE_IS_DIR = 3;

        public static final int FILE_SIZE = 4;

        public static final int FILE_SERVER_CTIME = 5;

        public static final int FILE_SERVER_MTIME = 6;

        public static final int FILE_CLIENT_CTIME = 7;

        public static final int FILE_CLIENT_MTIME = 8;

        public static final int FILE_SERVER_PATH = 9;

        public static final int FILE_NAME = 10;

        public static final int FILE_SERVER_MD5 = 11;

        public static final int FILE_PROPERTY = 12;

        public static final int FILE_PARENT_PATH = 13;

        public static final int FILE_CATEGORY = 14;

        public static final int FILE_IS_MY_SHARED_ROOT_DIRECTORY = 15;

        public static final String[] PROJECTION = {BaseColumns._ID, FilesColumns.FILE_ID, FilesColumns.FILE_STATE,
                FilesColumns.FILE_IS_DIRECTORY, FilesColumns.FILE_SIZE, FilesColumns.FILE_SERVER_CTIME,
                FilesColumns.FILE_SERVER_MTIME, FilesColumns.FILE_CLIENT_CTIME, FilesColumns.FILE_CLIENT_MTIME,
                FilesColumns.FILE_SERVER_PATH, FilesColumns.FILE_NAME, FilesColumns.FILE_SERVER_MD5,
                FilesColumns.FILE_PROPERTY, FilesColumns.FILE_PARENT_PATH, FilesColumns.FILE_CATEGORY,
                FilesColumns.FILE_IS_MY_SHARED_ROOT_DIRECTORY};
    }

    /**
     * Indices 1 to 14 match Query. Positions 15 to 17 then hold the two thumbnail URLs and
     * LEFT_TIME instead of the share and collection flags, for 18 entries in all.
     */
    public interface RecycleBinQuery {
        public static final int FILE_ID = 1;

        public static final int FILE_STATE = 2;

        public static final int FILE_IS_DIR = 3;

        public static final int FILE_SIZE = 4;

        public static final int FILE_SERVER_CTIME = 5;

        public static final int FILE_SERVER_MTIME = 6;

        public static final int FILE_CLIENT_CTIME = 7;

        public static final int FILE_CLIENT_MTIME = 8;

        public static final int FILE_SERVER_PATH = 9;

        public static final int FILE_NAME = 10;

        public static final int FILE_SERVER_MD5 = 11;

        public static final int FILE_PROPERTY = 12;

        public static final int FILE_PARENT_PATH = 13;

        public static final int FILE_CATEGORY = 14;

        public static final int SMALL_THUMB_URL = 15;

        public static final int LARGE_THUMB_URL = 16;

        public static final int LEFT_TIME = 17;

        public static final String[] PROJECTION = {BaseColumns._ID, RecycleBinFilesColumns.FILE_ID,
                RecycleBinFilesColumns.FILE_STATE, RecycleBinFilesColumns.FILE_IS_DIRECTORY,
                RecycleBinFilesColumns.FILE_SIZE, RecycleBinFilesColumns.FILE_SERVER_CTIME,
                RecycleBinFilesColumns.FILE_SERVER_MTIME, RecycleBinFilesColumns.FILE_CLIENT_CTIME,
                RecycleBinFilesColumns.FILE_CLIENT_MTIME, RecycleBinFilesColumns.FILE_SERVER_PATH,
                RecycleBinFilesColumns.FILE_NAME, RecycleBinFilesColumns.FILE_SERVER_MD5,
                RecycleBinFilesColumns.FILE_PROPERTY, RecycleBinFilesColumns.FILE_PARENT_PATH,
                RecycleBinFilesColumns.FILE_CATEGORY, RecycleBinFilesColumns.SMALL_THUMB_URL,
                RecycleBinFilesColumns.LARGE_THUMB_URL, RecycleBinFilesColumns.LEFT_TIME};

    }

    /**
     * Uses a different column order from Query and RecycleBinQuery (server path at 2, name at 3,
     * and so on) and adds blocklist and s3_handle, so its index constants must not be mixed with
     * theirs. PROJECTION has 20 entries, indices 0 to 19.
     */
    public interface RecycleBinAlbumQuery {
        public static final int FILE_ID = 1;

        public static final int FILE_SERVER_PATH = 2;

        public static final int FILE_NAME = 3;

        public static final int FILE_IS_DIRECTORY = 4;

        public static final int FILE_STATE = 5;

        public static final int FILE_CATEGORY = 6;

        public static final int FILE_PROPERTY = 7;

        public static final int FILE_PARENT_PATH = 8;

        public static final int FILE_BLOCK_LIST = 9;

        public static final int FILE_SERVER_MD5 = 10;

        public static final int FILE_S3_HANDLE = 11;

        public static final int FILE_SIZE = 12;

        public static final int FILE_SERVER_CTIME = 13;

        public static final int FILE_SERVER_MTIME = 14;

        public static final int FILE_CLIENT_CTIME = 15;

        public static final int FILE_CLIENT_MTIME = 16;

        public static final int SMALL_THUMB_URL = 17;

        public static final int LARGE_THUMB_URL = 18;

        public static final int LEFT_TIME = 19;

        public static final String[] PROJECTION = {BaseColumns._ID, FilesColumns.FILE_ID,
                FilesColumns.FILE_SERVER_PATH, FilesColumns.FILE_NAME, FilesColumns.FILE_IS_DIRECTORY,
                FilesColumns.FILE_STATE, FilesColumns.FILE_CATEGORY, FilesColumns.FILE_PROPERTY,
                FilesColumns.FILE_PARENT_PATH, FilesColumns.FILE_BLOCK_LIST, FilesColumns.FILE_SERVER_MD5,
                FilesColumns.FILE_S3_HANDLE, FilesColumns.FILE_SIZE, FilesColumns.FILE_SERVER_CTIME,
                FilesColumns.FILE_SERVER_MTIME, FilesColumns.FILE_CLIENT_CTIME, FilesColumns.FILE_CLIENT_MTIME,
                RecycleBinFilesColumns.SMALL_THUMB_URL, RecycleBinFilesColumns.LARGE_THUMB_URL,
                RecycleBinFilesColumns.LEFT_TIME};
    }

    /**
     * Six-column projection, with _ID at 0 and the constants 1 to 5 following the array order.
     */
    public interface TravelTypeQuery {
        /**
         * 共享目录的文件id。{@link BaseDirectoryTypeColumns#FILE_ID}<br/>
         * Type: TEXT
         */
        public static final int FILE_ID = 1;

        /**
         * 文件创建时间。{@link BaseDirectoryTypeColumns#C_TIME}<br/>
         * Type: TEXT
         */
        public static final int C_TIME = 2;

        /**
         * 文件修改时间。{@link BaseDirectoryTypeColumns#M_TIME}<br/>
         * Type: TEXT
         */
        public static final int M_TIME = 3;

        /**
         * 封面的fid。{@link TravelTypeColumns#COVER_IMAGE_FID}<br/>
         * Type: TEXT Nullable
         */
        public static final int COVER_IMAGE_FID = 4;

        /**
         * 封面的下载服务器文件路径。{@link TravelTypeColumns#COVER_IMAGE_SERVER_PATH}<br/>
         * Type: TEXT
         */
        public static final int COVER_IMAGE_SERVER_PATH = 5;

        /**
         * 旅行相册查询投影条件
         */
        public static final String[] PROJECTION = {BaseColumns._ID, TravelTypeColumns.FILE_ID,
                TravelTypeColumns.C_TIME, TravelTypeColumns.M_TIME, TravelTypeColumns.COVER_IMAGE_FID,
                TravelTypeColumns.COVER_IMAGE_SERVER_PATH,};
    }

    /**
     * Ten-column projection. BABY_RELATIONSHIP is declared after PROJECTION but still names
     * position 9, the array's last entry.
     */
    public interface BabyTypeQuery {
        /**
         * 共享目录的文件id。{@link BaseDirectoryTypeColumns#FILE_ID}<br/>
         * Type: TEXT
         */
        public static final int FILE_ID = 1;

        /**
         * 文件创建时间。{@link BaseDirectoryTypeColumns#C_TIME}<br/>
         * Type: TEXT
         */
        public static final int C_TIME = 2;

        /**
         * 文件修改时间。{@link BaseDirectoryTypeColumns#M_TIME}<br/>
         * Type: TEXT
         */
        public static final int M_TIME = 3;

        /**
         * 宝宝名称。{@link BabyTypeColumns#BABY_NAME}<br/>
         * Type: TEXT
         */
        public static final int BABY_NAME = 4;

        /**
         * 宝宝性别。{@link BabyTypeColumns#BABY_GENDER}<br/>
         * Type: INTEGER
         */
        public static final int BABY_GENDER = 5;

        /**
         * 封面的fid。{@link BabyTypeColumns#COVER_IMAGE_FID}<br/>
         * Type: TEXT Nullable
         */
        public static final int COVER_IMAGE_FID = 6;

        /**
         * 封面的下载服务器文件路径。{@link BabyTypeColumns#COVER_IMAGE_SERVER_PATH}<br/>
         * Type: TEXT
         */
        public static final int COVER_IMAGE_SERVER_PATH = 7;

        /**
         * 宝宝出生日期。{@link BabyTypeColumns#BABY_BIRTHDAY}<br/>
         * Type: TEXT
         */
        public static final int BABY_BIRTHDAY = 8;

        /**
         * 宝宝相册查询投影条件
         */
        public static final String[] PROJECTION = {BaseColumns._ID, BabyTypeColumns.FILE_ID, BabyTypeColumns.C_TIME,
                BabyTypeColumns.M_TIME, BabyTypeColumns.BABY_NAME, BabyTypeColumns.BABY_GENDER,
                BabyTypeColumns.COVER_IMAGE_FID, BabyTypeColumns.COVER_IMAGE_SERVER_PATH,
                BabyTypeColumns.BABY_BIRTHDAY, BabyTypeColumns.BABY_RELATIONSHIP};

        /**
         * 宝宝与相册的关系。{@link BabyTypeColumns#BABY_RELATIONSHIP}<br/>
         * Type: INTEGER
         */
        public static final int BABY_RELATIONSHIP = 9;
    }

    /**
     * 基础文件和目录字段。（不需要单独把目录和文件分开）
     */
    public interface FilesColumns {

        /**
         * 文件id。{@link FilesColumns#FILE_ID}<br/>
         * Type: TEXT
         */
        public static final String FILE_ID = "fid";

        /**
         * 文件是否刷新过，'1'已刷新过，'0'未刷新过。 每次刷新目录透传 {@link FilesColumns#FILE_IS_REFRESHING}
         * <br/>
         * Type: INTEGER
         */
        public static final String FILE_IS_REFRESHING = "state_is_refreshing";

        /**
         * 文件状态。{@link FilesColumns#FILE_STATE}<br/>
         * Type: INTEGER Values: 0: 同步状态 1: 云端状态
         */
        public static final String FILE_STATE = "state";

        /**
         * 文件类型。{@link FilesColumns#FILE_IS_DIRECTORY}<br/>
         * Type: INTEGER Values: 0：为一般文件; 1:为目录
         */
        public static final String FILE_IS_DIRECTORY = "isdir";

        /**
         * 文件大小。{@link FilesColumns#FILE_SIZE}<br/>
         * Type: INTEGER
         */
        public static final String FILE_SIZE = "file_size";

        /**
         * 文件服务器创建时间。{@link FilesColumns#FILE_SERVER_CTIME}<br/>
         * Type: INTEGER
         */
        public static final String FILE_SERVER_CTIME = "server_ctime";

        /**
         * 文件服务器修改时间。{@link FilesColumns#FILE_SERVER_MTIME}<br/>
         * Type: INTEGER
         */
        public static final String FILE_SERVER_MTIME = "server_mtime";

        /**
         * 文件本地创建时间。{@link FilesColumns#FILE_CLIENT_CTIME}<br/>
         * Type: INTEGER
         */
        public static final String FILE_CLIENT_CTIME = "client_ctime";

        /**
         * 文件本地修改时间。{@link FilesColumns#FILE_CLIENT_MTIME}<br/>
         * Type: INTEGER
         */
        public static final String FILE_CLIENT_MTIME = "client_mtime";

        /**
         * 文件在服务器路径。{@link FilesColumns#FILE_SERVER_PATH}<br/>
         * Type: TEXT
         */
        public static final String FILE_SERVER_PATH = "server_path";

        /**
         * 文件名称。{@link FilesColumns#FILE_NAME}<br/>
         * Type: TEXT
         */
        public static final String FILE_NAME = "file_name";

        /**
         * 文件hash值。{@link FilesColumns#FILE_SERVER_MD5}<br/>
         * Type: TEXT
         */
        public static final String FILE_SERVER_MD5 = "file_md5";

        /**
         * 文件属性，位属性。 <br>
         * BIT 共享属性 0x02 0: 非共享 1: 共享 其它位 : 待定
         */
        public static final String FILE_PROPERTY = "file_property";

        /**
         * 文件所属的文件夹路径。{@link FilesColumns#FILE_PARENT_PATH}
         * <br/>
         * Type: TEXT
         */
        public static final String FILE_PARENT_PATH = "parent_path";

        /**
         * 文件分类。{@link FilesColumns#FILE_CATEGORY}<br/>
         * Type: INTEGER
         */
        public static final String FILE_CATEGORY = "file_category";

        /**
         * 如果文件是目录，那么改字段标识目录是否为我的共享根目录。{@link FilesColumns#FILE_IS_MY_SHARED_ROOT_DIRECTORY}
         * <br/>
         * Type: INTEGER
         */
        public static final String FILE_IS_MY_SHARED_ROOT_DIRECTORY = "is_my_shared_root_directory";

        /**
         * 文件是否已收藏，'1'已收藏，'0'未收藏。{@link FilesColumns#FILE_IS_COLLECTION}
         * <br/>
         * Type: INTEGER
         */
        public static final String FILE_IS_COLLECTION = "file_is_collection";

        /**
         * Read at position 9 of RecycleBinAlbumQuery.PROJECTION.
         */
        public static final String FILE_BLOCK_LIST = "blocklist";

        /**
         * Read at position 11 of RecycleBinAlbumQuery.PROJECTION.
         */
        public static final String FILE_S3_HANDLE = "s3_handle";

    }

    /**
     * Columns shared by the baby and travel album types. FILE_ID here is the same string, "fid",
     * as FilesColumns.FILE_ID, and BabyType and TravelType also append it as a path segment before
     * an id.
     */
    public interface BaseDirectoryTypeColumns {

        /**
         * {@link BaseDirectoryTypeColumns#FILE_ID}
         */
        public static final String FILE_ID = "fid";

        /**
         * 目录创建时间。{@link BaseDirectoryTypeColumns#C_TIME}
         */
        public static final String C_TIME = "c_time";

        /**
         * 目录修改时间。{@link BaseDirectoryTypeColumns#M_TIME}<br/>
         * Type: TEXT
         */
        public static final String M_TIME = "m_time";
    }

    /**
     * 宝宝相册类型。
     */
    public interface BabyTypeColumns extends BaseDirectoryTypeColumns {
        /**
         * 宝宝名称。{@link BabyTypeColumns#BABY_NAME}<br/>
         * Type: TEXT
         */
        public static final String BABY_NAME = "baby_name";

        /**
         * 宝宝性别。{@link BabyTypeColumns#BABY_GENDER}<br/>
         * Type: INTEGER
         */
        public static final String BABY_GENDER = "baby_gender";

        /**
         * 封面的fid。{@link BabyTypeColumns#COVER_IMAGE_FID}<br/>
         * Type: TEXT Nullable
         */
        public static final String COVER_IMAGE_FID = "cover_image_fid";

        /**
         * 封面的下载服务器文件路径。{@link BabyTypeColumns#COVER_IMAGE_SERVER_PATH}<br/>
         * Type: TEXT
         */
        public static final String COVER_IMAGE_SERVER_PATH = "cover_image_path";

        /**
         * 宝宝出生日期。{@link BabyTypeColumns#BABY_BIRTHDAY}<br/>
         * Type: TEXT
         */
        public static final String BABY_BIRTHDAY = "baby_birthday";

        /**
         * 宝宝与相册的关系。{@link BabyTypeColumns#BABY_RELATIONSHIP}<br/>
         * Type: INTEGER
         */
        public static final String BABY_RELATIONSHIP = "baby_relationship";
    }

    /**
     * 旅行相册类型。
     */
    public interface TravelTypeColumns extends BaseDirectoryTypeColumns {
        /**
         * 封面的fid。{@link TravelTypeColumns#COVER_IMAGE_FID}<br/>
         * Type: TEXT Nullable
         */
        public static final String COVER_IMAGE_FID = "cover_image_fid";

        /**
         * 封面的下载服务器文件路径。{@link TravelTypeColumns#COVER_IMAGE_SERVER_PATH}<br/>
         * Type: TEXT
         */
        public static final String COVER_IMAGE_SERVER_PATH = "cover_image_path";
    }

    /**
     * 宝贝相册信息
     */
    public static class BabyType implements BabyTypeColumns {

        private static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(BABY_TYPE_INFORMATION).build();

        public static Uri buildUri(String bduss) {
            return MiscUtils.appendEncodedQueryParam(bduss, CONTENT_URI.buildUpon(), "bduss");
        }

        /**
         * FILE_ID resolves to BaseDirectoryTypeColumns.FILE_ID ("fid"). Example: fid 42 gives
         * segments [cloudfiles, baby_type_information, fid, 42] plus the bduss query, and
         * getFileId reads 42 back at index 3.
         */
        public static Uri buildFileFsidUri(long fid, String bduss) {
            return MiscUtils.appendEncodedQueryParam(bduss,
                    CONTENT_URI.buildUpon().appendPath(FILE_ID).appendPath(String.valueOf(fid)), "bduss");
        }

        /**
         * Expects the shape produced by buildFileFsidUri; a URI with fewer than four path segments
         * makes get(3) throw IndexOutOfBoundsException. The id is returned as the raw segment
         * string, not parsed to a number.
         */
        public static String getFileId(Uri uri) {
            NetDiskLog.d(TAG, "fsid=" + uri.getPathSegments().get(3));
            return uri.getPathSegments().get(3);
        }

    }

    /**
     * 旅行相册信息
     */
    public static class TravelType implements TravelTypeColumns {

        private static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(TRAVEL_TYPE_INFORMATION).build();

        public static Uri buildUri(String bduss) {
            return MiscUtils.appendEncodedQueryParam(bduss, CONTENT_URI.buildUpon(), "bduss");
        }

        /**
         * Example: fid 7 gives [cloudfiles, travel_type_information, fid, 7] plus the bduss query,
         * which getFileId reads back at index 3.
         */
        public static Uri buildFileFsidUri(long fid, String bduss) {
            return MiscUtils.appendEncodedQueryParam(bduss,
                    CONTENT_URI.buildUpon().appendPath(FILE_ID).appendPath(String.valueOf(fid)), "bduss");
        }

        /**
         * Same index-3 read as BabyType.getFileId, with the same exception on shorter paths.
         */
        public static String getFileId(Uri uri) {
            NetDiskLog.d(TAG, "fsid=" + uri.getPathSegments().get(3));
            return uri.getPathSegments().get(3);
        }

    }

    /**
     * Recycle-bin rows reuse every FilesColumns name and add two thumbnail URL columns and a
     * remaining-time column.
     */
    public interface RecycleBinFilesColumns extends FilesColumns {

        /**
         * 文件的小缩略图url。{@link RecycleBinFilesColumns#SMALL_THUMB_URL}
         * <br/>
         * Type: TEXT
         */
        public static final String SMALL_THUMB_URL = "small_thumb_url";

        /**
         * 文件的大缩略图url。{@link RecycleBinFilesColumns#LARGE_THUMB_URL}
         * <br/>
         * Type: TEXT
         */
        public static final String LARGE_THUMB_URL = "large_thumb_url";

        /**
         * Read at position 17 of RecycleBinQuery.PROJECTION and at position 19 of
         * RecycleBinAlbumQuery.PROJECTION.
         */
        public static final String LEFT_TIME = "left_time";
    }

    /**
     * 我的文件视图(我的文件，我的音乐，我的视频，我的图片,最近几天的文件，我的E书)
     */
    public static class Files implements BaseColumns, FilesColumns {

        /**
         * 默认排序：目录在前，按服务器修改时间倒序
         */
        public static final String SORT_DEFAULT = FILE_IS_DIRECTORY + " DESC, " + FILE_SERVER_MTIME + " DESC";

        /**
         * 名称排序
         */
        public static final String SORT_BY_NAME = FILE_IS_DIRECTORY + " DESC, " + FILE_NAME + " COLLATE LOCALIZED "
                + "ASC";

        /**
         * 时间排序
         */
        public static final String SORT_BY_TIME = FILE_IS_DIRECTORY + " DESC, " + FILE_SERVER_MTIME + " DESC";

        /**
         * 修改时间排序
         */
        public static final String SORT_BY_MTIME = FILE_SERVER_MTIME + " DESC";

        /**
         * 用户标记为“同步”的文件
         */
        public static final int STATE_SYNC = 1;

        /**
         * 同步完成的文件
         */
        public static final int STATE_NORMAL = 0;

        /**
         * 用户标记已经成功收藏
         */
        public static final String SELECT_BY_COLLECTION = FILE_IS_COLLECTION + " = '1'";

        /**
         * 文件属性为无效文件属性
         */
        public static final int PROPERTY_NONE = -1;

        /**
         * 文件属性中share属性占的位数
         */
        static final int PROPERTY_SHARE_BIT = 0x01;

        /**
         * 文件属性中收藏占的位数
         */
        static final int PROPERTY_COLLECTION_BIT = 0x08;

        /**
         * MIME type strings in the vnd.android.cursor.dir and vnd.android.cursor.item forms that
         * Android uses for multi-row and single-row results.
         */
        static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.netdisk.file"; // 文件集合类型

        static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.netdisk.file"; // 单个文件类型

        /**
         * Resolves to .../cloudfiles/files, so segment 0 is cloudfiles and segment 1 is files for
         * every URI built from it; the parsers below count from there.
         */
        private static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_FILES).build(); // 单个目录的入口

        /**
         * Values of the isdir column. isDirectory and the "isdir DESC" sort orders above rely on
         * directories being 1 and files 0, which puts directories first.
         */
        public static final int IS_DIRECTORY = 1;

        public static final int IS_FILE = 0;

        /**
         * Example: category 3 gives segments [cloudfiles, files, category, 3, files] plus the
         * bduss query, and getCategory reads the 3 back from index 3.
         */
        public static Uri buildCategoryFilesUri(int category, String bduss) {
            return MiscUtils.appendEncodedQueryParam(
                    bduss,
                    CONTENT_URI.buildUpon().appendPath(PATH_CATEGORY).appendPath(String.valueOf(category))
                            .appendPath(PATH_FILES), "bduss");
        }

        public static String getFileId(Uri uri) {
            // Index 2 is the segment right after files, which suits a URI of the form
            // .../files/<fid>. It throws IndexOutOfBoundsException if the path has fewer than
            // three segments.
            return uri.getPathSegments().get(2);
        }

        /**
         * Takes no bduss argument, unlike most builders in this class.
         */
        public static Uri buildFileUri(String fid) {
            return MiscUtils.appendPathSegment(CONTENT_URI, fid);
        }

        // 查询目录下的文件
        public static Uri buildFilesUri(String directoryPath, String bduss) {
            // The path goes through Uri.encode before appendPath, so its slashes become %2F and
            // the whole path stays one segment at index 3; appendPath then encodes it again.
            // Example: "/docs/a b" is stored as %252Fdocs%252Fa%2520b, getPathSegments yields
            // %2Fdocs%2Fa%20b, and getDirectoryPath decodes that to "/docs/a b".
            return MiscUtils.appendEncodedQueryParam(
                    bduss,
                    CONTENT_URI.buildUpon().appendPath(PATH_DIRECTORY)
                            .appendPath(Uri.encode(directoryPath))
                            .appendPath(PATH_FILES), "bduss");
        }

        // 取出第三段路径即目录路径
        public static String getDirectoryPath(Uri uri) {
            // Index 3 holds the directory path for both buildFilesUri and buildDirectoryUri.
            // Uri.decode undoes the Uri.encode applied when building, after getPathSegments has
            // already undone appendPath's own encoding.
            return Uri.decode(uri.getPathSegments().get(3));
        }

        /**
         * filePath must be non-null, since endsWith is called on it. The trailing connector is
         * added before encoding, so a path with and without it yields the same URI.
         */
        public static Uri buildDirectoryUri(String filePath, String bduss) {
            // 添加后面的'/'
            if (!filePath.endsWith(FileUtils.PATH_CONNECTOR)) {
                filePath = MiscUtils.concat(filePath, FileUtils.PATH_CONNECTOR);
            }
            // Unlike buildFilesUri, no trailing files segment is added, giving [cloudfiles, files,
            // directory, <encoded path>].
            return MiscUtils.appendEncodedQueryParam(bduss,
                    CONTENT_URI.buildUpon().appendPath(PATH_DIRECTORY).appendPath(Uri.encode(filePath)), "bduss");
        }

        public static Uri buildFileServerPathUri(String filePath, String bduss) {
            // Encoded with Uri.encode so that slashes in the server path stay inside one segment;
            // no trailing connector is added here, unlike buildDirectoryUri.
            final String serverPath = Uri.encode(filePath);
            return MiscUtils.appendEncodedQueryParam(bduss,
                    CONTENT_URI.buildUpon().appendPath(PATH_SERVERPATH).appendPath(serverPath), "bduss");
        }

        public static String getFileServerPath(Uri uri) {
            // Reads index 3 of [cloudfiles, files, serverpath, <path>] and reverses the extra
            // Uri.encode from buildFileServerPathUri.
            return Uri.decode(uri.getPathSegments().get(3));
        }

        public static Uri buildMediaFilesUri(String bduss) {
            // Gives .../cloudfiles/files/media_files with the bduss query.
            return MiscUtils.appendEncodedQueryParam(bduss, CONTENT_URI.buildUpon().appendPath(MEDIA_FILES), "bduss");
        }

        public static int getCategory(Uri uri) {
            // Expects the buildCategoryFilesUri shape; a non-numeric segment makes
            // Integer.parseInt throw NumberFormatException, and a short path throws
            // IndexOutOfBoundsException.
            return Integer.parseInt(uri.getPathSegments().get(3));
        }

        public static Uri buildFilesUri(String bduss) {
            // The bare files root with only the bduss query added.
            return MiscUtils.appendEncodedQueryParam(bduss, CONTENT_URI.buildUpon(), "bduss");
        }

        public static Uri buildFileFsidUri(String fsid) {
            // Gives [cloudfiles, files, fsid, <fsid>] with no bduss. The fsid skips the extra
            // Uri.encode that the path-based builders use, so getPathSegments returns it at index
            // 3 with no further decoding needed.
            return CONTENT_URI.buildUpon().appendPath(FILE_FSID).appendPath(fsid).build();
        }

        public static Uri buildCatalogFileUri(String bduss) {
            // Built under BASE_CONTENT_URI rather than Files.CONTENT_URI, giving
            // .../cloudfiles/catalog_files. The build().buildUpon() pair hands
            // appendEncodedQueryParam a builder with that same path.
            return MiscUtils.appendEncodedQueryParam(bduss, CloudFileContract.BASE_CONTENT_URI.buildUpon()
                    .appendPath(CATALOG_FILES).build().buildUpon(), "bduss");
        }

    }

    /**
     * The plain and album variants each sit under their own segment directly below cloudfiles, not
     * under files.
     */
    public static class RecycleBinFiles implements BaseColumns, FilesColumns, RecycleBinFilesColumns {

        private static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_RECYCLE_BIN_FILES)
                .build();

        private static final Uri CONTENT_ALBUM_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath(PATH_RECYCLE_BIN_ALBUM_FILES).build();

        public static Uri buildUri(String bduss) {
            return MiscUtils.appendEncodedQueryParam(bduss, CONTENT_URI.buildUpon(), "bduss");
        }

        public static Uri buildUriWithAlbum(String bduss) {
            return MiscUtils.appendEncodedQueryParam(bduss, CONTENT_ALBUM_URI.buildUpon(), "bduss");
        }

        /**
         * Adds bduss through appendQueryParameter over Uri.encode, which getBduss reverses, plus
         * is_notify=false. It is the one builder here that sets is_notify.
         */
        public static Uri buildUriWithoutNotify(String bduss) {
            return CONTENT_URI.buildUpon().appendQueryParameter("bduss", Uri.encode(bduss))
                    .appendQueryParameter("is_notify", String.valueOf(false)).build();
        }

    }

    /**
     * 文件管理失败项
     */
    public static class FileManagerFailedFiles implements BaseColumns {

        /**
         * Resolves to .../cloudfiles/file_manager_failed_list.
         */
        private static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(FILE_MANAGER_FAILED_LIST)
                .build();

        public static final String TASK_ID = "task_id"; // 任务id

        public static final String FAILED_TYPE = "failed_type"; // 任务失败类型

        static public final String FROM_FILE_PATH = "from_file_path"; // 源文件路径

        /**
         * The column name strings are from_file_ctime here and to_file_ctime for TO_FILE_MTIME;
         * queries must use these strings as they are.
         */
        static public final String FROM_FILE_MTME = "from_file_ctime"; // 源文件最后修改时间

        static public final String FROM_FILE_SIZE = "from_file_size"; // 源文件大小

        static public final String FROM_FILE_ISDIR = "from_file_isdir"; // 源文件是否为目录

        static public final String TO_FILE_PATH = "to_file_path"; // 目标文件路径

        static public final String TO_FILE_MTIME = "to_file_ctime"; // 目标文件最后修改时间

        static public final String TO_FILE_SIZE = "to_file_size"; // 目标文件大小

        static public final String TO_FILE_ISDIR = "to_file_isdir"; // 目标是否为目录

        /**
         * Failure types 1 to 4; TYPE_FAILED_AND_DUP (3) is numerically TYPE_FAILED plus TYPE_DUP.
         */
        static public final int TYPE_FAILED = 1; // 失败

        static public final int TYPE_DUP = 2; // 重名

        static public final int TYPE_FAILED_AND_DUP = 3; // 失败和重名

        static public final int TYPE_NET_ERROR = 4; // 网络错误

        public static Uri buildUri(String bduss) {
            return MiscUtils.appendEncodedQueryParam(bduss, CONTENT_URI.buildUpon(), "bduss");
        }

    }

    /**
     * 文件管理任务
     */
    public static class FileManagerTasks implements BaseColumns {

        /**
         * Task type column; the int constants MOVE_TASK to TRANS_COPY below (0 to 6) are the
         * values defined for it.
         */
        public static final String TASK_OPERA = "task_opera"; // 任务类型

        public static final String TASK_ID = "task_id"; // 任务ID

        public static final String TOTAL = "total"; // 任务总个数

        public static final String PROGRESS = "progress"; // 任务进度

        /**
         * Task status column; the TASK_STATUS_* strings below are the values defined for it,
         * stored as text.
         */
        public static final String TASK_STATUS = "task_status"; // 任务状态

        public static final String TASK_ERROR = "task_error"; // 任务错误码

        // 任务状态
        public static final String TASK_STATUS_SUCCESS = "success"; // 任务成功结束

        public static final String TASK_STATUS_PENDING = "pending"; // 任务等待中

        public static final String TASK_STATUS_RUNNING = "running"; // 任务正在执行

        public static final String TASK_STATUS_FAILED = "failed"; // 任务失败

        // 任务类型
        public static final int MOVE_TASK = 0; // 移动任务

        public static final int DELETE_TASK = 1; // 删除任务

        public static final int RENAME_TASK = 2; // 重命名任务

        public static final int RESTORE_TASK = 3; // 还原

        public static final int RECYCLE_BIN_DELETE_TASK = 4; // 回收站删除

        public static final int COPY_TASK = 5; // 复制

        public static final int TRANS_COPY = 6; // 转存

        /**
         * Resolves to .../cloudfiles/filemanager_tasks.
         */
        private static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(FILE_MANAGER_TASKS).build();

        public static Uri buildUri(String bduss) {
            return MiscUtils.appendEncodedQueryParam(bduss, CONTENT_URI.buildUpon(), "bduss");
        }

        public static Uri buildFileManagerTasksUri(String bduss, long taskId) {
            // Uri.Builder keeps path and query apart, so appending the query before the path still
            // yields [cloudfiles, filemanager_tasks, <taskId>] with the bduss query. The bduss is
            // passed through Uri.encode first, as getBduss expects.
            return CONTENT_URI.buildUpon().appendQueryParameter("bduss", Uri.encode(bduss))
                    .appendPath(String.valueOf(taskId)).build();
        }

        public static String getTaskId(Uri uri) {
            // Index 2 is the task id from buildFileManagerTasksUri, returned as a string rather
            // than a long.
            return uri.getPathSegments().get(2);
        }

    }

    public static class Search implements BaseColumns, FilesColumns {

        static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.netdisk.search"; // 文件集合类型

        static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.netdisk.search"; // 单个文件类型

        /**
         * Resolves to .../cloudfiles/search. The audio and video URIs below are built from it
         * during static initialisation, so it must stay declared above them or they would read
         * null.
         */
        private static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_SEARCH).build(); // 搜索入口

        private static final Uri CONTENT_AUDIO_URI = MiscUtils.appendPathSegment(CONTENT_URI, "audio");

        private static final Uri CONTENT_VIDEO_URI = MiscUtils.appendPathSegment(CONTENT_URI, "video");

        public static Uri buildSearchFilesUri(String bduss) {
            // Gives .../search/search_files with the bduss query.
            return MiscUtils.appendEncodedQueryParam(bduss, CONTENT_URI.buildUpon().appendPath(SEARCH_FILES), "bduss");
        }

        public static Uri buildSearchAudioUri(String bduss) {
            return MiscUtils.appendEncodedQueryParam(bduss, CONTENT_AUDIO_URI.buildUpon(), "bduss");
        }

        public static Uri buildSearchVideoUri(String bduss) {
            return MiscUtils.appendEncodedQueryParam(bduss, CONTENT_VIDEO_URI.buildUpon(), "bduss");
        }

        public static Uri buildSearchUri(String bduss) {
            return MiscUtils.appendEncodedQueryParam(bduss, CONTENT_URI.buildUpon(), "bduss");
        }

    }

    /**
     * 刷新目录的数据路径
     */
    public static class RefreshFiles implements BaseColumns, FilesColumns {

        static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.netdisk.file"; // 文件集合类型

        static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.netdisk.file"; // 单个文件类型

        /**
         * Resolves to .../cloudfiles/refresh_files.
         */
        private static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_REFRESH_FILES).build(); // 刷新文件的入口

        public static Uri buildFilesUri(String bduss) {
            return MiscUtils.appendEncodedQueryParam(bduss, CONTENT_URI.buildUpon(), "bduss");
        }

        // 取出第三段的刷新的目录路径
        public static String getDirectoryPath(Uri uri) {
            // Index 3 holds the encoded directory for both buildDirectoryUri and
            // buildDirectoryStateUri, because the state segment comes after it at index 4.
            return Uri.decode(uri.getPathSegments().get(3));
        }

        public static Uri buildDirectoryUri(String filePath, String bduss) {
            // 添加后面的'/'
            if (!filePath.endsWith(FileUtils.PATH_CONNECTOR)) {
                filePath = MiscUtils.concat(filePath, FileUtils.PATH_CONNECTOR);
            }
            // Uses the same trailing-connector and double-encoding rule as
            // Files.buildDirectoryUri, giving [cloudfiles, refresh_files, directory, <encoded
            // path>].
            return MiscUtils.appendEncodedQueryParam(bduss,
                    CONTENT_URI.buildUpon().appendPath(PATH_DIRECTORY).appendPath(Uri.encode(filePath)), "bduss");
        }

        public static Uri buildDirectoryStateUri(String filePath, String bduss) {
            // 添加后面的'/'
            if (!filePath.endsWith(FileUtils.PATH_CONNECTOR)) {
                filePath = MiscUtils.concat(filePath, FileUtils.PATH_CONNECTOR);
            }
            // Same path as buildDirectoryUri plus a final state segment at index 4, so
            // getDirectoryPath still reads index 3.
            return MiscUtils.appendEncodedQueryParam(bduss,
                    CONTENT_URI.buildUpon().appendPath(PATH_DIRECTORY).appendPath(Uri.encode(filePath))
                            .appendPath(PATH_STATE), "bduss");
        }

    }

    public static class ImageNumberFiles implements ImageNumberColumns {

        /**
         * Resolves to .../cloudfiles/image_number_files.
         */
        private static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(IMAGE_NUMBER_FILES).build();

        public static Uri buildUri(String bduss) {
            return MiscUtils.appendEncodedQueryParam(bduss, CONTENT_URI.buildUpon(), "bduss");
        }

    }

    /**
     * Adds the image_sum and file_sum count columns to every FilesColumns name.
     */
    public interface ImageNumberColumns extends FilesColumns {
        /**
         * 图片数量。{@link ImageNumberColumns#IMAGE_SUM}
         * <br/>
         * Type: NUMBER
         */
        public static final String IMAGE_SUM = "image_sum";

        /**
         * 文件数量。{@link ImageNumberColumns#FILE_SUM}
         * <br/>
         * Type: NUMBER
         */
        public static final String FILE_SUM = "file_sum";

    }

}
