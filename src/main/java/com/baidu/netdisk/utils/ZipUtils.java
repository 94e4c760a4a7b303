/*
 * Extracts zip archives from two sources: a bundled asset, written into app-private files, or any
 * input stream, written beneath a destination directory. Both read entries in order from a
 * ZipInputStream and copy each entry's bytes until that entry ends. The stream path skips entries
 * that resolve outside the canonical destination, turns directory entries into folders and creates
 * missing parents before writing.
 */
package com.baidu.netdisk.utils;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.Keep;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import unnamed.CalendarUtils;
import unnamed.ErrorReporter;

@Keep
public class ZipUtils {

    private static final String TAG = "ZipUtils";

    /**
     * Allocated once per asset extraction and reused for every entry.
     */
    private static final int BUFF_SIZE = 1024*1024; // 1M byte buffer

    public static void unZipAssetsFileToAppData(Context context, String assetsFileName, String zipDirname) throws IOException {
        AssetManager assetManager = context.getAssets();
        final InputStream ins = assetManager.open(assetsFileName);
        ZipInputStream zipIns = null;
        OutputStream outputStream = null;
        try {
            zipIns = new ZipInputStream(ins);
            ZipEntry zipEntry = null;
            byte buffer[] = new byte[BUFF_SIZE];
            while ((zipEntry = zipIns.getNextEntry()) != null) {
                // close the stream of the previous entry before opening the next one
                if (outputStream != null) {
                    outputStream.close();
                }
                // The entry name is appended directly to zipDirname, so any prefix or separator
                // must already be in zipDirname. MODE_PRIVATE replaces an existing file with the
                // same name.
                outputStream = context.openFileOutput(zipDirname + zipEntry.getName(),
                        Context.MODE_PRIVATE);

                int len = 0;
                // ZipInputStream.read returns only the current entry's bytes, so this loop stops
                // at the entry boundary and the outer loop moves on.
                while ((len = zipIns.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, len);
                }
            }

        } finally {
            if (ins != null) {
                ins.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
            if (zipIns != null) {
                zipIns.close();
            }
        }
    }

    /**
     * 解压输入流到指定目录
     */
    public static void unzip(InputStream inputStreamArg, String destDir) throws IOException {
        File destDirectory = new File(destDir);
        ZipInputStream zipInputStream;
        int BUFFER = 1024;

        // A missing or non-directory destination is logged and nothing is extracted; no exception
        // reaches the caller.
        if (destDirectory.isDirectory() == false) {
            CalendarUtils.logError(destDirectory, "Invalid Unzip destination ");
            return;
        }

        if (inputStreamArg != null) {
            zipInputStream = new ZipInputStream(inputStreamArg);
        } else {
            ErrorReporter.report("InputStream is null");
            return;
        }

        // The trailing separator keeps the prefix test from matching a sibling, e.g. a destination
        // of /data/out must not accept /data/out2/x.
        String destPath = destDirectory.getCanonicalPath();
        if (!destPath.endsWith(File.separator)) {
            destPath = destPath + File.separator;
        }

        ZipEntry entry = null;

        while ((entry = zipInputStream.getNextEntry()) != null) {
            // This path is canonicalised below, so an entry named ../x resolves to the
            // destination's parent and is skipped.
            String outPutFileName = destDirectory.getAbsolutePath() + File.separator + entry.getName();
            String innerFileName = entry.getName();

            // skip entries that would resolve outside the destination directory
            if (!new File(outPutFileName).getCanonicalPath().startsWith(destPath)) {
                continue;
            }

            char lastSegment = innerFileName.charAt(innerFileName.length() - 1);

            // checks if a zip entry is a directory, and creates an folder if so
            if (lastSegment == File.separatorChar) {
                File directory = new File(outPutFileName);
                if (!directory.exists() && !directory.mkdirs()) {
                    CalendarUtils.logError(directory, "Unable to create folder ");
                    // A folder that cannot be created ends the whole extraction, and entries
                    // already written stay in place.
                    return;
                }
                continue;
            }

            // Extracts the Inner zip file to an output location
            File parentDir = new File(outPutFileName).getParentFile();
            // A file entry may come before its directory entry, or with none, so missing parents
            // are created here.
            if (parentDir != null && !parentDir.exists()) {
                parentDir.mkdirs();
            }
            FileOutputStream outputStream = new FileOutputStream(outPutFileName);
            // The output file is closed in finally even if reading the entry throws.
            try {
                byte[] buffer = new byte[BUFFER];
                int len;
                while ((len = zipInputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                zipInputStream.closeEntry();
            } finally {
                outputStream.close();
            }
        }
    }

}
