/*
 * Recognizes cover images drawn from a fixed palette. A file counts as generated only if it
 * decodes to exactly 600x800 pixels, the pixel at one tenth of its width and height is near white,
 * and the pixel at half width and three quarters height is near one of the coverColors.
 * isGeneratedCoverFile first decodes only the bounds, so files of the wrong size are rejected
 * without loading pixels. isSimilarColor does the per-channel comparison.
 */
package com.valmera.evolvereader.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

@SuppressWarnings({"unused"})
public class BookCoverGenerator {

    // ARGB values, all with full alpha.
    public static final int[] coverColors = new int[]{
            0xFFC5AE6C, 0xFF667E8E, 0xFF1B98D1, 0xFF627047,
            0xFFA8572F, 0xFF35404B, 0xFF692A19, 0xFFF7D9AC,
            0xFF9C865E, 0xFFA7B882, 0xFFBC8640, 0xFF435C79,
    };

    public static boolean isSimilarColor(int colorA, int colorB) {
        int deltaA = Math.abs(((colorA >> 24) & 0xff) - ((colorB >> 24) & 0xff));
        int deltaR = Math.abs(((colorA >> 16) & 0xff) - ((colorB >> 16) & 0xff));
        int deltaG = Math.abs(((colorA >> 8) & 0xff) - ((colorB >> 8) & 0xff));
        int deltaB = Math.abs((colorA & 0xff) - (colorB & 0xff));
        final int threshold = 2;
        // Alpha, red, green and blue must each differ by at most 2. For example, 0xFFFEFEFE
        // matches white, but 0xFFFCFFFF does not.
        return (deltaA <= threshold) && (deltaR <= threshold) && (deltaG <= threshold) && (deltaB <= threshold);
    }

    public static boolean isGeneratedCoverFile(String coverFile) {
        if (coverFile == null || coverFile.length() == 0) {
            return false;
        }

        File file = new File(coverFile);
        if (!file.exists() || !file.isFile()) {
            return false;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // 只获取图片宽高
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in, and no bitmap is
        // returned.
        BitmapFactory.decodeFile(coverFile, options);
        if (options.outWidth != 600 || options.outHeight != 800) {
            return false;
        }

        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(coverFile);
            if (bitmap == null) {
                return false;
            }

            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // For a 600x800 image this samples the pixels at (60, 80) and (300, 600).
            int colorSpaceWhite = bitmap.getPixel(w / 10, h / 10);
            int colorCoverColor = bitmap.getPixel(w / 2, h * 3 / 4);

            if (isSimilarColor(colorSpaceWhite, 0xffffffff)) {
                boolean find = false;
                for (int ele : coverColors) {
                    if (isSimilarColor(colorCoverColor, ele)) {
                        find = true;
                        break;
                    }
                }

                return find;
            }
            return false;
        } catch (Exception e) {
            return false;
        } finally {
            // The full bitmap is recycled on every path, including the early returns.
            if (null != bitmap) {
                bitmap.recycle();
            }
        }
    }

}
