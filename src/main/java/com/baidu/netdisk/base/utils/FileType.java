/*
 * Classifies a file name by its extension. Directories come first, then the image, video and music
 * lists, then single document types; anything else is UNKONW. isImage, isVideo and isCanPlayMusic
 * are shortcuts that pass isDir as false.
 */
package com.baidu.netdisk.base.utils;

import android.text.TextUtils;

import java.util.Locale;

/**
 * 文件类型，按文件扩展名区分
 */
public enum FileType {
    UNKONW,
    FOLDER,
    IMAGE,
    VIDEO,
    MUSIC,
    DOCS,
    DOC,
    EXCEL,
    PPT,
    PDF,
    TXT,
    VSD,
    VCF,
    APK,
    BT;

    private static final String[] IMAGE_EXTENSIONS = {"jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif",
            "tif", "tiff"};

    /**
     * Same entries, in the same order, as VideoExtensions.videoExtensions.
     */
    private static final String[] VIDEO_EXTENSIONS = {"mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv", "rmvb",
            "rm", "mpg", "mpeg", "m4v", "ts", "webm"};

    private static final String[] MUSIC_EXTENSIONS = {"mp3", "wav", "wma", "aac", "flac", "ogg", "m4a", "ape",
            "amr"};

    /**
     * Lower-case extension after the last dot, or "" when there is none.
     */
    private static String getExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        // A name ending in a dot, such as "a.", has no extension, while ".jpg" gives "jpg" because
        // its dot is at index 0.
        if (dot < 0 || dot == fileName.length() - 1) {
            return "";
        }
        // Locale.ROOT keeps the lowercasing independent of the device locale, so "PHOTO.JPG" gives
        // "jpg" everywhere.
        return fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    private static boolean contains(String[] extensions, String extension) {
        for (String item : extensions) {
            if (item.equals(extension)) {
                return true;
            }
        }
        return false;
    }

    public static FileType getType(String fileName, boolean isDir) {
        if (isDir) {
            return FOLDER;
        }
        String extension = getExtension(fileName);
        // No extension appears in two lists, so the order of checks does not change the result; an
        // extension added to two lists would take the first match.
        if (contains(IMAGE_EXTENSIONS, extension)) {
            return IMAGE;
        }
        if (contains(VIDEO_EXTENSIONS, extension)) {
            return VIDEO;
        }
        if (contains(MUSIC_EXTENSIONS, extension)) {
            return MUSIC;
        }
        // A switch on a null String would throw, but getExtension returns "" for an empty or null
        // name, so that name falls through to UNKONW.
        switch (extension) {
            case "doc":
            case "docx":
                return DOC;
            case "xls":
            case "xlsx":
                return EXCEL;
            case "ppt":
            case "pptx":
                return PPT;
            case "pdf":
                return PDF;
            case "txt":
                return TXT;
            case "vsd":
            case "vsdx":
                return VSD;
            case "vcf":
                return VCF;
            case "apk":
                return APK;
            case "torrent":
                return BT;
            default:
                return UNKONW;
        }
    }

    public static boolean isImage(String path) {
        return getType(path, false) == IMAGE;
    }

    public static boolean isVideo(String path) {
        return getType(path, false) == VIDEO;
    }

    public static boolean isCanPlayMusic(String path) {
        return getType(path, false) == MUSIC;
    }
}
