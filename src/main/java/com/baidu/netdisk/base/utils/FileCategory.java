/*
 * Converts between FileType enum values and the integer category codes -1 to 7 declared here. The
 * two mappings are not inverses: several types collapse into one code, and some codes map back to
 * a different type, so a round trip can change the value.
 */
package com.baidu.netdisk.base.utils;

public class FileCategory {
//    文件分类
//    0-目录    1-视频    2-音乐    3-图片    4-文档    5-应用    6-其他

    /**
     * 该文件类型未定义
     */
    public static final int CATEGORY_NODEFINE = -1;
    /**
     * 文件夹
     */
    public static final int CATEGORY_DIRECTORY = 0;

    /**
     * 视频类
     */
    public static final int CATEGORY_VIDEO = 1;

    /**
     * 音频类
     */
    public static final int CATEGORY_AUDIO = 2;

    /**
     * 图片类
     */
    public static final int CATEGORY_IMAGE = 3;

    /**
     * 文档类
     */
    public static final int CATEGORY_DOCUMENT = 4;

    /**
     * 应用类
     */
    public static final int CATEGORY_APPLICATION = 5;

    /**
     * 其他类
     */
    public static final int CATEGORY_OTHER = 6;

    /**
     * BT种子的categroy
     */
    public static final int CATEGORY_BT = 7;

    /**
     * Every document-like type maps to 4, and any unlisted type, including BT, falls to the
     * default 6 (CATEGORY_OTHER); a null argument throws NullPointerException from the enum
     * switch.
     */
    public static int getFileCategory(FileType fileType) {
        switch (fileType) {
            case UNKONW:
                return CATEGORY_OTHER;
            case IMAGE:
                return CATEGORY_IMAGE;
            case VIDEO:
                return CATEGORY_VIDEO;
            case MUSIC:
                return CATEGORY_AUDIO;
            case DOCS:
            case DOC:
            case EXCEL:
            case TXT:
            case PPT:
            case PDF:
            case VSD:
            case VCF:
                return CATEGORY_DOCUMENT;
            case APK:
                return CATEGORY_APPLICATION;
            case FOLDER:
                return CATEGORY_DIRECTORY;
            default:
                return CATEGORY_OTHER;
        }
    }

    /**
     * Round trip example: DOC gives 4, which returns DOCS; FOLDER gives 0, which has no case here
     * and returns UNKONW. Code 7 returns BT even though getFileCategory never produces 7.
     */
    public static FileType getFileType(int category) {
        switch (category) {
            case CATEGORY_APPLICATION:
                return FileType.APK;
            case CATEGORY_AUDIO:
                return FileType.MUSIC;
            case CATEGORY_DOCUMENT:
                return FileType.DOCS;
            case CATEGORY_IMAGE:
                return FileType.IMAGE;
            case CATEGORY_VIDEO:
                return FileType.VIDEO;
            case CATEGORY_BT:
                return FileType.BT;
            default:
                return FileType.UNKONW;
        }
    }
}
