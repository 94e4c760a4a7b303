/*
 * Writes a Bitmap to a file path as PNG and returns whether it succeeded, logging errors instead
 * of throwing them.
 */
package com.valmera.evolvereader.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    public static boolean saveBitmapToDisk(Bitmap bmp, String filePath) {
        File file = new File(filePath);
        FileOutputStream fos = null;

        boolean saved;
        try {
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality argument has no effect. The result is compress's own
            // return value.
            saved = bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
            saved = false;
        } finally {

            // The stream is closed even when compressing failed. An error on close is only logged
            // and does not change the result.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return saved;
    }

}
