/*
 * Static helpers for local files on Android: copying, moving, renaming and deleting files,
 * measuring size and count, listing trees, and splitting path strings. Most String overloads
 * reject empty paths, wrap the path in a File and pass it to the File overload. For example,
 * moveFile(String, String) calls moveFile(File, File), which calls copyFile and then deletes the
 * source. Directory removal recurses through deleteDirectory and delete. No mutable state is
 * shared; only constants. Most failures are logged and returned as false, null or an empty value,
 * but copyFileUsingFileStreams and saveFile throw IOException.
 */
package com.baidu.netdisk.kernel.util.file;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import unnamed.MiscUtils;
import unnamed.IoFunctions;

/**
 * 本地文件相关的操作方法,当使用都抽取到这个类下面,避免重复造轮子
 */
public class FileUtils {

    /**
     * Log tag passed to the NetDiskLog calls in this class.
     */
    private static final String TAG = "FileUtils";
    /**
     * 目录分割符
     */
    public static final String PATH_CONNECTOR = File.separator;
    /**
     * 网盘相对路径
     */
    public static final String ROOT = "/";

    /**
     * Unit step for turnSizeToString: 1024 B per KB, 1024 KB per MB and 1024 MB per GB.
     * CARRY*CARRY*CARRY is 1073741824, which still fits in an int.
     */
    private static final int CARRY = 1024;

    /**
     * 拷贝文件，拷贝结束后关闭流
     * @param sourceFile 源文件
     * @param destFile 目的文件
     * @return true if 拷贝成功 false else
     */
    public static boolean copyFile(File sourceFile, File destFile) {
        // Rejects null arguments, a missing source, a directory source and an existing regular
        // file at the destination, so this never overwrites a file. An existing directory at
        // destFile passes this check, but FileOutputStream then cannot open it, so the method
        // returns false.
        if (sourceFile == null || destFile == null || (!sourceFile.exists()) || sourceFile.isDirectory() ||
                (destFile.exists() && destFile.isFile()))
        {
            return false; // 参数为空或源文件不存在或是文件夹或目的文件已经存在
        }
        //判断目的文件父目录存在与否 如果不存在 则创建
        File DestFileParentDir = destFile.getParentFile();
        // Creates any missing parent directories. The mkdirs result is ignored, so a failure only
        // shows when FileOutputStream cannot open destFile.
        if(DestFileParentDir != null && !DestFileParentDir.exists()) {
            DestFileParentDir.mkdirs();
        }

        FileInputStream fin = null;
        FileOutputStream fout = null;
        try {
            fin = new FileInputStream(sourceFile);
            fout = new FileOutputStream(destFile);
            // Copies in 16 KB chunks. Each write uses readlen, so a short last chunk is written
            // without padding.
            byte[] buffer = new byte[16 * 1024];
            int readlen;
            while ((readlen = fin.read(buffer)) != -1) {
                fout.write(buffer, 0, readlen);
            }
        } catch (FileNotFoundException e) {
            NetDiskLog.e(TAG, e.getMessage(), e);
            return false;
        } catch (IOException e) {
            NetDiskLog.e(TAG, e.getMessage(), e);
            return false;
        } finally {
            // Each stream is closed in its own try, so a failed input close still lets the output
            // close. Close errors are logged and do not change the true result.
            try {
                if (null != fin) {
                    fin.close();
                }
            } catch (IOException e) {
                NetDiskLog.e(TAG, e.getMessage(), e);
            }
            try {
                if (null != fout) {
                    fout.close();
                }
            } catch (IOException e) {
                NetDiskLog.e(TAG, e.getMessage(), e);
            }
        }
        return true;
    }

    /**
     * 删除文件
     * @param file 要删除的文件
     * @return true删除成功，false删除失败
     */
    public static boolean delete(File file){
        // Null gives false without logging. Otherwise the result is File.delete, which is false
        // for a non-empty directory, and it is logged with the absolute path.
        boolean r = false;
        if(file == null){
            return r;
        }
        r =file.delete();
        NetDiskLog.i(TAG, "delete :" + file.getAbsolutePath() + "|" + r);
        return r;
    }

    /**
     * 如果是空目录删除，并且需要删除folder就自行把它删除，否则递归删除
     * @param folder 需要删除的文件夹
     * @param needDelFolder 是否需要删除文件夹
     */
    public static void deleteDirectory(File folder, boolean needDelFolder) {
        // A missing path or a plain file is ignored without any signal.
        if(folder == null || !folder.exists() || !folder.isDirectory()){
            return;
        }
        // An empty folder has nothing to walk, so only the needDelFolder decision is left.
        if(isEmptyDir(folder)){
            if(needDelFolder) {
                folder.delete();
            }
            return;
        }
        File[] items = folder.listFiles();
        if(items!=null){
            int size = items.length;
            // Files go through delete(File) and subfolders through deleteDirectory(File), which
            // always removes the subfolder too. So needDelFolder only decides whether this top
            // folder survives. Failures on single entries are not reported.
            for(int i=0; i<size; i++){
                if(items[i].isFile()){
                    delete(items[i]);
                }else{
                    deleteDirectory(items[i]);
                }
            }
        }
        // Runs after the children are removed, so the folder can be deleted. If any child
        // remained, folder.delete fails quietly.
        if(needDelFolder){
            folder.delete();
        }
    }

    /**
     * 获取文件路径
     * @param folder 文件夹路径
     * @param fileName 文件名
     * @return File folder + PATH_CONNECTOR + fileName 的路径
     */
    public static String getFilePath(String folder, String fileName){
        // Adds a separator only when folder lacks a trailing one. Both ("/sdcard/a", "b.txt") and
        // ("/sdcard/a/", "b.txt") give "/sdcard/a/b.txt".
        StringBuilder sb = MiscUtils.newBuilder(folder);
        if(!folder.endsWith(PATH_CONNECTOR)){
            sb.append(PATH_CONNECTOR);
        }
        sb.append(fileName);
        return sb.toString();
    }

    /**
     * 获取父目录路径
     * @param folder folder路径
     * @return folder的父目录
     */
    public static String getParentPath(String folder) {
        // Empty input and ROOT itself give null.
        if (!TextUtils.isEmpty(folder) && !FileUtils.ROOT.equals(folder)) {
            if (folder.endsWith(FileUtils.PATH_CONNECTOR)) {
                folder = IoFunctions.dropChars(1, 0, folder);
            }

            int index = folder.lastIndexOf(FileUtils.PATH_CONNECTOR);
            int colonIndex = folder.indexOf(":");
            String tmp = null;
            // When a colon comes before the last separator, everything up to and including the
            // colon is dropped, so "C:/x/y" gives "/x/". Otherwise the leading part is kept, so
            // "/a/b" gives "/a/". The result ends with the separator and is trimmed.
            if ((index != -1) && (colonIndex != -1) && index > colonIndex) {
                tmp = folder.substring(colonIndex + 1, index + 1);
            } else if (index > -1) {
                tmp = folder.substring(0, index + 1);
            } else {
                // A path with no separator, such as "name", has no parent and gives null.
                return null;
            }
            return tmp.trim();
        } else {
            return null;
        }
    }

    /**
     * 把给定File转换成数字大小，例如 1M 200K
     * @param size File
     * @return 转化后的数字大小
     */
    public static final String turnSizeToString(long size) {
        // At most one fraction digit. NumberFormat.getInstance follows the default locale, so
        // grouping and decimal marks vary.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(1);
        // 512 gives "512B". 1536 gives 1536/1024.0 = 1.5, so "1.5KB". 3145728 gives "3MB".
        if (size < CARRY) {
            return size + "B";
        } else if (size < CARRY * CARRY) {
            return MiscUtils.concat(deleteDecimalNum0(size / (float) CARRY, nf),
                    "KB");
        } else if (size < CARRY * CARRY * CARRY) {
            return MiscUtils.concat(deleteDecimalNum0(size / (float) CARRY
                    / (float) CARRY, nf), "MB");
        } else {
            // Sizes of 1 GB and above stay in GB, so 5 TB prints as "5120GB".
            return MiscUtils.concat(deleteDecimalNum0(size
                    / (float) (CARRY * CARRY * CARRY), nf), "GB");
        }
    }

    /**
     * 拷贝文件到指定目录
     * @param oldPathFile  源文件
     * @param destPathFile 目的文件
     * @return true 拷贝成功 false else
     */
    public static boolean copyFile(String oldPathFile, String destPathFile) {
        // Both paths must be non-empty. The File overload keeps its rule of never overwriting an
        // existing file.
        if (!TextUtils.isEmpty(oldPathFile) && !TextUtils.isEmpty(destPathFile)) {
            NetDiskLog.d(TAG,"copy file to " + oldPathFile + " " + destPathFile);
            return copyFile(new File(oldPathFile), new File(destPathFile));
        }
        return false;
    }

    /**
     * 删除目标文件，不做文件夹判断直接删除
     * @param oldPathFile 目标文件路径
     * @return true 删除成功 false else
     */
    public static boolean delete(String oldPathFile) {
        // 判断传入路径是否为空串，空串直接返回
        if (TextUtils.isEmpty(oldPathFile)) {
            // An empty path returns false without touching the file system.
            return false;
        }

        // 执行删除操作
        return delete(new File(oldPathFile));
    }

    /**
     * 删除文件夹，若此文件夹为空文件夹时，也删除自己
     * @param dirFile 需要删除的文件夹
     */
    public static void deleteDirectory(File dirFile) {
        // Shorthand that always removes the folder itself along with its contents.
        deleteDirectory(dirFile, true);
    }

    /**
     * 判断此文件夹是否为空文件
     * @param filePath 文件路径
     * @return true 目标文件夹为空 false 目标路径为空串、不是已存在的文件夹或为非空文件夹
     */
    public static boolean isEmptyDir(String filePath) {
        // An empty path gives false, the same as a missing or non-directory path in the File
        // overload.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        return isEmptyDir(new File(filePath));
    }

    /**
     * 遍历文件夹下所有文件
     * @param rootFile 需要遍历的文件夹
     * @param subdirType  boolean 是否遍历子文件夹 true 遍历 false 不遍历
     * @return List<File> 所有文件列表
     */
    public static List<File> listFilesInDir(File rootFile, boolean subdirType) {
        List<File> result = new ArrayList<File>();

        // When subdirType is true, the recursive listFilesInDir(File) is used. Otherwise only
        // direct children are returned, in listFiles order. Null or non-directory input gives an
        // empty list.
        if (subdirType) {
            return listFilesInDir(rootFile);
        } else {
            if ((rootFile == null) || (!isDir(rootFile))) {
                return result;
            }

            File[] files = rootFile.listFiles();
            Collections.addAll(result, files);
        }

        return result;
    }

    /**
     * 移动文件
     * @param src  源文件路径
     * @param dest 目标文件路径
     * @return boolean true为移动成功，false为移动失败
     */
    public static boolean moveFile(String src, String dest) {
        // Empty paths fail before any File is built.
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(dest)) {
            return false;
        }
        return moveFile(new File(src), new File(dest));
    }

    /**
     * 移动文件
     * @param src    源文件路径
     * @param destDir 文件拷贝的目标路径
     * @return boolean true为移动成功，false为移动失败
     */
    public static boolean moveFile(File src, File destDir) {
        //用拷贝方法实现移动
        if(copyFile(src, destDir)){
            // A move is a copy followed by deleting the source. Because copyFile refuses an
            // existing destination file, moving onto one fails. If delete fails while the source
            // still exists, false is returned, but the copy at destDir stays.
            if (src.delete()) {
                return true;
            } else if (!src.exists()) {
                //删除返回false时，源文件已不存在也算移动成功
                return true;
            }
        }else{
            // Copy failed, so the source is untouched.
            return false;
        }
        return false;
    }

    /**
     * 删除文件夹，若此文件夹为空文件夹时，也删除自己
     * @param filePath 需要删除的文件
     */
    public static void deleteDirectory(String filePath) {
        // 判断传入路径是否为空串，空串直接返回
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        // 执行删除操作
        deleteDirectory(new File(filePath), true);
    }

    /**
     * 删除文件夹
     * @param filePath    需要删除的文件
     * @param needDelFolder 是否需要删除文件夹
     */
    public static void deleteDirectory(String filePath, boolean needDelFolder) {
        // 判断传入路径是否为空串，空串直接返回
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        // 执行删除操作
        deleteDirectory(new File(filePath), needDelFolder);
    }

    /**
     * 拷贝文件到私有储存目录
     *
     * @param oldPathFile  源文件
     * @param destPathFile 目的文件
     * @return true 拷贝成功 false else
     */
    public static boolean copyFileToData(Context context, String oldPathFile, String destPathFile) {
        // Empty paths are rejected before any stream opens.
        if (!TextUtils.isEmpty(oldPathFile) && !TextUtils.isEmpty(destPathFile)) {
            NetDiskLog.d(TAG,"copy file to " + oldPathFile + " " + destPathFile);
        } else {
            return false;
        }
        FileInputStream fin = null;
        FileOutputStream fout = null;
        try {
            fin = new FileInputStream(new File(oldPathFile));
            // openFileOutput treats destPathFile as a name in the app's private files directory.
            // MODE_PRIVATE replaces an existing file of that name, unlike copyFile, which refuses.
            fout = context.openFileOutput(destPathFile, Context.MODE_PRIVATE);
            byte[] buffer = new byte[16 * 1024];
            int readlen;
            while ((readlen = fin.read(buffer)) != -1) {
                fout.write(buffer, 0, readlen);
            }
        } catch (FileNotFoundException e) {
            NetDiskLog.e(TAG, e.getMessage(), e);
            return false;
        } catch (IOException e) {
            NetDiskLog.e(TAG, e.getMessage(), e);
            return false;
        } finally {
            try {
                if (null != fin) {
                    fin.close();
                }
                if (null != fout) {
                    fout.close();
                }
            } catch (IOException e) {
                NetDiskLog.e(TAG, e.getMessage(), e);
            }
        }
        return true;
    }

    /**
     * Invokes isDirectory on the file, ensures it exists
     *
     * @param fileToCheck File
     * @return true则为目录，否则为文件；输入是文件夹，且文件夹存在，返回true
     */
    public static boolean isDir(File fileToCheck) {
        // Null-safe: false for null, missing paths and regular files.
        return isFileExists(fileToCheck) && fileToCheck.isDirectory();
    }

    /**
     * Check if file's path is legal
     *
     * @param fileToCheck file
     * @return false if empty or doesn't exists
     */
    public static boolean isFileExists(File fileToCheck) {
        // Null counts as not existing, so callers can pass an unchecked File.
        return (fileToCheck != null) && (fileToCheck.exists());
    }

    /**
     * Does no existence or type checks and overwrites dest. Open, read and write errors go to the
     * caller as IOException; only close errors are logged. Copies 1 KB at a time.
     */
    public static void copyFileUsingFileStreams(File source, File dest)
            throws IOException {
        InputStream input = null;
        OutputStream output = null;
        try {
            input = new FileInputStream(source);
            output = new FileOutputStream(dest);
            byte[] buf = new byte[1024];
            int bytesRead;
            while ((bytesRead = input.read(buf)) != -1) {
                output.write(buf, 0, bytesRead);
            }
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                NetDiskLog.e(TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * 删除文件或文件夹,若要删除文件夹,直接调用deleteDirectory((String)dir)
     * @param f 需要删除的文件
     */
    public static void deleteAll(File f){
        // Null is ignored. A directory is removed with its contents through deleteDirectory.
        // Otherwise File.delete runs and its result is dropped, so a missing path passes silently.
        if (f == null) return;
        if (f.isDirectory()) {
            deleteDirectory(f);
        } else {
            f.delete();
        }
    }

    /**
     * Cuts the formatted text at the first ".0", so "3.0" becomes "3". Text without ".0" is
     * returned unchanged.
     */
    private static String deleteDecimalNum0(double value, NumberFormat nf) {
        String text = nf.format(value);
        if (text.indexOf(".0") != -1) {
            text = text.substring(0, text.indexOf(".0"));
        }
        return text;
    }

    /**
     * 删除文件夹下的所有文件
     * @param folderPath 文件夹路径
     */
    public static void deleteFilesInDirectory(String folderPath){
        // Removes everything inside folderPath but keeps the folder. Empty, missing, non-directory
        // or already empty folders are left alone.
        if(TextUtils.isEmpty(folderPath))
            return;
        File file = new File(folderPath);
        if(!file.exists()||!file.isDirectory() || isEmptyDir(file)){
            return;
        }

        // Subfolders go through deleteDirectory(File), so they are removed entirely, not just
        // emptied.
        File[] items = file.listFiles();
        if(items!=null){
            int size = items.length;
            for(int i=0; i<size; i++){
                if(items[i].isFile()){
                    delete(items[i]);
                }else{
                    deleteDirectory(items[i]);
                }
            }
        }
    }

    /**
     * Reads an asset as UTF-8 text, trimmed of leading and trailing whitespace. The buffer size
     * comes from available() and is filled by one read call. Returns null when opening or reading
     * throws. Errors are printed rather than sent to NetDiskLog.
     */
    public static String getAssetsTextFileContent(Context context, String file) {
    	  String Result = null;
    	  InputStream in = null;
    	  try {
    	   in = context.getResources().getAssets().open(file);
    	   int lenght = in.available();
    	   byte[] buffer = new byte[lenght];
    	   in.read(buffer);
    	   Result = new String(buffer, "UTF-8").trim();
    	  } catch (UnsupportedEncodingException e) {
    	   e.printStackTrace();
    	  } catch (IOException e) {
    	   e.printStackTrace();
    	  } finally {
    	   if (in != null) {
    	    try {
    	     in.close();
    	    } catch (IOException e) {
    	     e.printStackTrace();
    	    }
    	   }
    	  }
    	  return Result;
    }

    /**
     * Returns the text after the last separator, so "/a/b" gives "b" and "/a/b/" gives "". Returns
     * def for an empty path or one with no separator.
     */
    public static final String getDirectoryName(String oldPathFile, String def) {
        if (!TextUtils.isEmpty(oldPathFile)){
            int index = oldPathFile.lastIndexOf(File.separator);
            if(index != -1) {
                return oldPathFile.substring(index+1);
            }
        }
        return def;
    }

    /**
     * Keeps the dot: "a.tar.gz" gives ".gz", "a" gives "" and null gives null. The search covers
     * the whole string, not just the last path segment.
     */
    public static String getExtension(String fileName) {
        if (fileName == null)
            return null;
        int index = fileName.lastIndexOf(".");
        if (index >= 0)
            return fileName.substring(index);
        return "";
    }

    /**
     * 路径结尾无"."，最后一个字母没有"."
     * */
    public static String getExtensionWithoutDot(String fileName) {
        // "a.txt" gives "txt". "a." and "a" both give "", so callers never receive a lone dot.
        if (fileName == null)
            return null;
        int index = fileName.lastIndexOf(".");
        if (index < 0) {
            return "";
        }

        if (index == fileName.length() - 1) {
            return "";
        }

        return fileName.substring(index + 1);
    }

    /**
     * Keeps the trailing separator: "/a/b.txt" gives "/a/". A path with no separator gives "".
     */
    public static String getFileDirectory(String path) {
        if (TextUtils.isEmpty(path))
            return "";
        int index = path.lastIndexOf(File.separator);
        if (index != -1) {
            return path.substring(0, index + 1);
        }
        return "";
    }

    /**
     * Drops the separator: "/a/b.txt" gives "/a", and "/b.txt" gives "" because the separator is
     * at index 0.
     */
    public static String getFileDirectoryWithOutSlash(String path) {
        if (TextUtils.isEmpty(path))
            return "";
        int index = path.lastIndexOf(File.separator);
        if (index != -1) {
            return path.substring(0, index);
        }
        return "";
    }

    /**
     * 获取不带文件后缀的文件路径
     * @param path 文件路径
     * @return 文件路径
     */
    public static String getFileDirectoryWithOutSuffix(@Nullable String path) {
        // "/a/b.txt" gives "/a/b". A path with no dot gives "", not the input.
        if (TextUtils.isEmpty(path))
            return "";
        int index = path.lastIndexOf('.');
        if (index != -1) {
            return path.substring(0, index);
        }
        return "";
    }

    /**
     * 获取文件名
     * @param path 文件路径
     * @return 最后一个分隔符之后的文件名，路径为空时返回null
     */
    public static String getFileName(String path){
        if(TextUtils.isEmpty(path)){
            return null;
        }else{
            // With no separator, lastIndexOf returns -1, and +1 makes the start 0, so the whole
            // string is the name. A trailing separator gives "".
            return path.substring(path.lastIndexOf(PATH_CONNECTOR)+1);
        }
    }

    public static String getFileNameSuffix(String oldFilePathName) {
        if (TextUtils.isEmpty(oldFilePathName))
            return "";
        // Needs a separator: "/a/b.txt" gives ".txt", but a bare "b.txt" gives "".
        int index = oldFilePathName.lastIndexOf(File.separator);
        if (index != -1) {
            String fileName = oldFilePathName.substring(index + 1);
            int subIndex = fileName.lastIndexOf(".");
            String suffix;
            if (subIndex < 0) {
                suffix = "";
            } else {
                suffix = fileName.substring(subIndex);
            }
            return suffix;
        }
        return "";
    }

    /**
     * Cuts at the last dot anywhere in the string, so "b.tar.gz" gives "b.tar". With no dot the
     * input is returned as is. Null input is not checked.
     */
    public static String getFileNameWithoutExtension(String oldPathName) {
        int index = oldPathName.lastIndexOf(".");
        if (index < 0)
            return oldPathName;
        return oldPathName.substring(0, index);
    }

    /**
     * Counts regular files recursively. Folders add nothing themselves, so a tree of empty folders
     * gives 0. A missing or unreadable path also gives 0, because listFiles returns null.
     */
    public static long getTotalCount(File file) {
        if (file == null)
            return 0;
        if (file.isFile()) {
            return 1;
        }
        long totalcount = 0;
        File[] files = file.listFiles();
        if (files == null) {
            return 0;
        }
        int size = files.length;
        for (int i = 0; i < size; i++) {
            totalcount += getTotalCount(files[i]);
        }
        return totalcount;
    }

    /**
     * 文件夹大小
     */
    public static long getTotalSize(File dirFile) {

        if (dirFile == null) {
            return 0;
        }

        // A non-directory returns length(), which is 0 for a missing path.
        if (!dirFile.isDirectory()) {
            return dirFile.length();
        } else {

            int i = 0;
            // Breadth-first walk using dirs as a FIFO queue instead of recursion. Top-level file
            // sizes are added, subfolders are queued, and each dequeued folder adds its files and
            // queues its own subfolders. For a root with a.txt (10 B) and sub/b.txt (20 B), the
            // first loop adds 10 and dequeuing sub adds 20, giving 30.
            LinkedList<File> dirs = new LinkedList<File>();

            long dirsizes = 0;

            File[] files = dirFile.listFiles();
            if (files == null) {
                return 0;
            }

            for (i = 0; i < files.length; i++) {
                if (files[i] == null) {
                    continue;
                }
                if (files[i].isDirectory()) {
                    dirs.add(files[i]);
                } else {
                    dirsizes += files[i].length();
                }
            }

            while (!dirs.isEmpty()) {
                File dirTmp = dirs.removeFirst();
                if (dirTmp == null) {
                    continue;
                }
                if (dirTmp.isDirectory()) {
                    files = dirTmp.listFiles();
                    // An unreadable folder is skipped and the rest of the queue is still summed.
                    if (files == null) {
                        continue;
                    }
                    for (i = 0; i < files.length; i++) {
                        if (files[i] == null) {
                            continue;
                        }
                        if (files[i].isDirectory()) {
                            dirs.add(files[i]);
                        } else {
                            dirsizes += files[i].length();
                        }
                    }
                } else {
                    // An entry that was a folder when queued but is not one when dequeued is
                    // counted by its length.
                    dirsizes += dirTmp.length();
                }
            }

            return dirsizes;
        }
    }

    /**
     * 将string转换成Uri
     * @param path 文件路径
     * @return 文件对应的uri
     */
    public static Uri getUri(String path) {
        Uri urlPath = null;
        // Null for an empty path or a missing file. An existing file gives a file-scheme Uri.
        if(TextUtils.isEmpty(path))
            return null;
        File f = new File(path);
        if (f.exists()) {
            urlPath = Uri.fromFile(f);
        }
        return urlPath;
    }

    /**
     * tell whether can write file to the folder
     * @param dir  检测文件夹
     * @return true可以写，false不能写
     */
    public static boolean isDirCanWrite(File dir) {
        // Probes by creating a file named after the current time in milliseconds inside dir. Only
        // an IOException from createNewFile marks the folder unwritable; createNewFile returning
        // false still counts as writable.
        boolean rst = true;
        File testFile = new File(dir,System.currentTimeMillis()+"");
        try {
            testFile.createNewFile();
        } catch (IOException e) {
            NetDiskLog.d(TAG,"isSecondaryStorageAvailable::IOException e return false");
            rst = false;
        }finally {
            // The probe is removed on both the success and the failure path.
            testFile.delete();
        }
        return rst;
    }

    /**
     * 判断本地文件有没有修改,path 的文件有没有修改,lastModified==modifyTime用来检测用户是否有改本地文件
     */
    public static boolean isFileChanged(String path, long modifyTime) {
        // A null path or missing file counts as changed.
        if (path == null) {
            NetDiskLog.v(TAG, "isFileChanged path == null  return true");
            return true;
        }

        File file = new File(path);
        if(!file.exists()) {
            NetDiskLog.v(TAG, "isFileChanged !file.exists()  return true");
            return true;
        }

        long lastModified = file.lastModified();
        NetDiskLog.v(TAG, "isFileChanged modifyTime = " + modifyTime);
        NetDiskLog.v(TAG, "isFileChanged lastModified = " + lastModified);
        // Needs an exact millisecond match with the recorded modifyTime. Any difference, earlier
        // or later, reports a change.
        if (lastModified == modifyTime) {
            NetDiskLog.v(TAG, "isFileChanged lastModified == modifyTime return false");
            return false;
        }
        NetDiskLog.v(TAG, "isFileChanged  return true");
        return true;
    }

    public static List<File> listFilesInDir(File rootFile) {
        List<File> result = new ArrayList<File>();
        // Depth-first pre-order: each entry is added and then followed right away by its whole
        // subtree, with folders listed next to files.
        if ((rootFile == null) || !isDir(rootFile)) {
            return result;
        }
        File[] files = rootFile.listFiles();
        for (File file : files) {
            result.add(file);
            if (file.isDirectory()) {
                List<File> tempList = listFilesInDir(file);
                result.addAll(tempList);
            }
        }

        return result;
    }

    public static boolean isFileExist(String path) {
        // Empty strings are false without touching the file system.
        return !(TextUtils.isEmpty(path)) && (new File(path)).exists();
    }

    public static boolean move(String old_path, String new_path) {
        if(TextUtils.isEmpty(old_path) || TextUtils.isEmpty(new_path)){
            return false;
        }

        File file = new File(old_path);
        if(!file.exists()){
            return false;
        }

        File newFile = new File(new_path);
        // 创建文件夹
        File fileParent = newFile.getParentFile();
        // Creates missing parent folders so renameTo has a place to land. The mkdirs result is not
        // checked.
        if(fileParent != null && !fileParent.exists()) {
            fileParent.mkdirs();
        }
        // A single File.renameTo call with no copy fallback, so it returns false wherever renameTo
        // cannot move, such as across file systems.
        return file.renameTo(newFile);

    }

    /**
     * 通知系统媒体扫描有新文件插入
     * @param context Context
     * @param filePath 新插入的文件
     */
    public static void notifyMediaInsert(Context context, File filePath) {
        // Asks the media scanner to index the file through a broadcast of its file Uri.
        Uri uri = Uri.fromFile(filePath);
        Intent intent =  new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    /**
     * 将assets下的文件拷贝到指定路径，目标文件已存在时不处理
     * @param context      Context
     * @param sourcePath   asset文件目录
     * @param targetPath   保存到文件目录
     */
    public static void releaseAssetsFile(@NonNull Context context, @NonNull String sourcePath, @NonNull String targetPath) {
        File targetFile = new File(targetPath);
        // An existing target is never replaced, even if its content differs from the asset.
        if (targetFile.exists()) {
            return;
        }

        InputStream is = null;
        OutputStream os = null;
        try {
            is = context.getApplicationContext().getAssets().open(new File(sourcePath).getPath());

            // Parent folders are created before the output stream opens.
            File parentFile = targetFile.getParentFile();
            if(parentFile != null) {
                parentFile.mkdirs();
            }

            File assetFile = targetFile.getParentFile();
            assetFile.mkdirs();

            byte[] buffer = new byte[1024];
            int readlen;
            os = new FileOutputStream(targetFile);
            while ((readlen = is.read(buffer)) != -1) {
                // A zero-length read does not end the copy. One byte is read with read() and
                // written, or the loop stops if that read returns -1.
                if (readlen == 0) {
                    int next = is.read();
                    if (next >= 0) {
                        os.write(next);
                    } else {
                        break;
                    }
                } else {
                    os.write(buffer, 0, readlen);
                }
            }
        } catch (FileNotFoundException e) {
            // Errors are logged and swallowed, so the caller gets no sign of failure.
            NetDiskLog.e(TAG, e.getMessage(), e);
        } catch (IOException e) {
            NetDiskLog.e(TAG, e.getMessage(), e);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    NetDiskLog.w(TAG, e.getMessage(), e);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    NetDiskLog.w(TAG, e.getMessage(), e);
                }
            }
        }
    }

    /**
     *  2个目录同名而且同类型的文件，directroy和file，不能重命令
     * @param old_path 原路径
     * @param to_path 新路径
     * @return true 重命名成功 false else
     */
    public static boolean rename(String old_path, String to_path) {
        if (TextUtils.isEmpty(old_path) || TextUtils.isEmpty(to_path)) {
            return false;
        }

        File file = new File(old_path);
        if (!file.exists()) {
            return false;
        }

        File newFile = new File(to_path);
        // When the target exists and both paths are files or both are folders, returns false, so
        // an entry of the same kind is never replaced. A file and folder pair goes on to renameTo.
        if (newFile.exists()) {
            if(file.isFile() == newFile.isFile() || file.isDirectory() == newFile.isDirectory()) {
                return false;
            }
        }

        return file.renameTo(newFile);
    }

    /**
     * 保存InputStream
     * @param file 目标文件
     * @param is 数据流
     */
    public static void saveFile(File file, InputStream is) throws IOException {
        // Overwrites the file and flushes after every chunk. Read and write errors go to the
        // caller. The nested finally closes fos even when is.close throws.
        byte[] buffer = new byte[1024];
        FileOutputStream fos = new FileOutputStream(file);
        try {
            while (true) {
                int length = is.read(buffer);
                if (length == -1) {
                    break;
                }
                fos.write(buffer, 0, length);
                fos.flush();
            }
        } finally {
            // Both streams are closed, including the caller's is.
            try {
                is.close();
            } finally {
                fos.close();
            }
        }
    }

    /**
     * 判断文件夹是否为空
     *
     * @param dir 文件夹
     * @return true 文件夹为空 false else
     */
    public static boolean isEmptyDir(File dir) {
        // Null-safe. Missing paths and non-folders give false. An unreadable folder whose
        // listFiles returns null counts as empty.
        if (dir != null && dir.exists() && dir.isDirectory()){
            File[] files = dir.listFiles();
            return files == null || files.length <= 0;
        }
        return false;
    }
}
