/*
 * Handles file-system chores: creating directory chains and files, writing, copying, reading and
 * deleting them, sizing folders, guessing a text file's charset from its leading bytes, and
 * reading bundled assets. createFile builds on createDir, which recurses up the parent chain
 * before making each level. fileChannelCopy calls createFile so the destination's folders exist
 * before the copy. Most methods catch IOException, print the stack trace and return null or
 * nothing, so callers must check results rather than expect exceptions; deleteFileOrDirectory and
 * getFolderSize declare their exceptions instead.
 */
package com.valmera.evolvereader.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

public class FileUtils {

    /**
     * Divides by 1024*1024 and formats to one decimal place using the default locale; for example
     * 1572864 bytes gives "1.5", and some locales use a comma as the separator.
     */
    public static String bytesToMegabytes(long bytes) {
        double megabytes = bytes / (1024.0 * 1024.0);
        return String.format("%.1f", megabytes);
    }

    /**
     * Recursively ensures each ancestor exists, then makes this level with mkdir. For "/a/b/c"
     * with only "/a" present, it creates "/a/b" and then "/a/b/c". Returns the absolute path, or
     * null when any level fails or a missing path has no parent. Only exists() is checked, not
     * isDirectory(), so an existing regular file at the path also returns its path.
     */
    static public String createDir(String absPath){
        File dirFile = new File(absPath);
        if(dirFile.exists()){
            return dirFile.getAbsolutePath();
        }
        if(dirFile.getParentFile() != null){
            String parentPath = createDir(dirFile.getParentFile().getAbsolutePath());
            if(parentPath != null){
                if(dirFile.mkdir()){
                    return dirFile.getAbsolutePath();
                }
            }
        }
        return null;
    }

    /**
     * Returns an existing file's path unchanged; otherwise it creates the parent directories
     * through createDir and then the file. Returns null if the parent chain cannot be made,
     * createNewFile returns false, or createNewFile throws.
     */
    static public String createFile(File file){
        if(file.exists()){
            return file.getAbsolutePath();
        }
        if(file.getParentFile() != null){
            String parentPath = createDir(file.getParentFile().getAbsolutePath());
            if(parentPath != null){
                try {
                    if(file.createNewFile()){
                        return file.getAbsolutePath();
                    }
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Opens the path in append or truncate mode; the content is encoded with the platform default
     * charset through getBytes(). Errors are printed and swallowed, so the caller cannot tell
     * whether the write happened.
     */
    static public void writeFile(String filePath, String content, boolean append) {

        try (FileOutputStream output = new FileOutputStream(filePath, append)) {
            output.write(content.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works depth-first: every child is deleted before its directory, since File.delete only
     * removes empty directories. It stops at the first failure and returns false, and children
     * already deleted stay gone. If listFiles returns null, children are skipped and the final
     * delete alone decides the result.
     */
    static public boolean deleteFileOrDirectory(File file) throws IOException {
        if (file == null) {
            return false;
        }

        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    if (!deleteFileOrDirectory(child)) {
                        return false; // Return false if a sub-directory or file deletion failed
                    }
                }
            }
        }

        // Delete the file or empty directory
        return file.delete();
    }


    public static void fileChannelCopy(File src, File dst) {
        // Makes sure the destination and its folders exist before the output stream opens it; that
        // stream truncates any existing content.
        createFile(dst);
        // 取得输入流 通道
        try (FileInputStream input = new FileInputStream(src); FileOutputStream output = new FileOutputStream(dst)) {
            try (FileChannel inChannel = input.getChannel(); FileChannel outChannel = output.getChannel()) {
                // Transfers from position 0 for the source's full size straight into the
                // destination channel.
                inChannel.transferTo(0, inChannel.size(), outChannel);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole file into memory in 1 KB chunks. Returns null for a null file or any read
     * error, and an empty array for an empty file.
     */
    public static byte[] getBytesFromFile(File file){
        if(file == null){
            return null;
        }
        try(FileInputStream fis = new FileInputStream(file)) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            byte[] buffer = new byte[1024];
            int bytesRead;

            while ((bytesRead = fis.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, bytesRead);
            }
            byte[] result = byteArrayOutputStream.toByteArray();

            byteArrayOutputStream.close();
            return result;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getCharset(String fileName) {
        // GBK is the result when no byte order mark is recognised, when the file is empty, or when
        // opening or reading fails.
        String charset = "GBK";
        byte[] first3Bytes = new byte[3];
        try {
            try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(fileName))) {
                bis.mark(3);
                int read = bis.read(first3Bytes, 0, 3);
                bis.reset();
                // read returns -1 only for an empty file. With fewer than 3 bytes read, the
                // unfilled slots stay 0, so a 2-byte file of FF FE still matches UTF-16LE.
                if (read == -1) {
                    return charset;
                } else if (first3Bytes[0] == (byte) 0xFF && first3Bytes[1] == (byte) 0xFE) {
                    charset = "UTF-16LE";
                } else if (first3Bytes[0] == (byte) 0xFE && first3Bytes[1] == (byte) 0xFF) {
                    charset = "UTF-16BE";
                } else if (first3Bytes[0] == (byte) 0xEF && first3Bytes[1] == (byte) 0xBB && first3Bytes[2] == (byte) 0xBF) {
                    charset = "UTF-8";
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            charset = "GBK";
        }
        return charset;
    }

    /**
     * Returns null for a null or empty name or when the asset cannot be opened. Otherwise it sizes
     * the buffer from available() and fills it with a single read call.
     */
    public static byte[] readAssets(Context context, String fileName) {
        if(TextUtils.isEmpty(fileName))
            return null;
        try (InputStream inputStream = context.getAssets().open(fileName))
        {
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            return buffer;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Sums file lengths recursively; directory entries themselves add nothing. A missing path or a
     * plain file gives 0, because listFiles returns null for them.
     */
    public static long getFolderSize(String directoryPath) throws Exception {
        long size = 0;
        File directory = new File(directoryPath);

        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    size += getFolderSize(file.getAbsolutePath());
                } else {
                    size += file.length();
                }
            }
        }

        return size;
    }
}
