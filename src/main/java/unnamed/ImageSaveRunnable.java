/*
 * Saves a bitmap as a PNG in the device's Downloads area and reports the outcome back through the
 * reader view. run() builds a base name from the optional fourth argument, appends a timestamp,
 * then writes through MediaStore on API 29 and newer, or into the app's external files Downloads
 * folder on older versions. The success flag and a display path go into an ImageSaveResult, which
 * is posted with view.post as a MultiTaskRunnable task 12 to run on the view's UI thread. That
 * task reads the view back through this object's first field to show a toast. The four arguments
 * must be a ReaderView, a Context, a Bitmap and a possibly null or empty String, in that order.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.valmera.evolvereader.ui.reader.ReaderView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ImageSaveRunnable implements Runnable {
    /**
     * Selects the branch in run(); every value runs the image save.
     */
    public final int taskId;

    /**
     * Must be the ReaderView, because task 12 casts it back out of this field to get a Context for
     * its toast.
     */
    public final Object first;

    /**
     * Supplies the content resolver on API 29+ and the app-specific storage directory below that.
     */
    public final Object second;

    public final Object third;

    /**
     * Source name of the image, which may be a path or URL with an extension; null or empty falls
     * back to the default name.
     */
    public final Object fourth;

    public ImageSaveRunnable(int i, Object obj, Object obj2, Object obj3, Object obj4) {
        this.taskId = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only a default branch exists, so every taskId performs the save.
        switch (this.taskId) {
            default:
                View view = (ReaderView) this.first;
                String str = ReaderView.TAG;
                Context context = (Context) this.second;
                Bitmap bitmap = (Bitmap) this.third;
                String str2 = (String) this.fourth;
                // Default base name used when the fourth argument is null or empty.
                String strSubstring = "reader_image";
                if (!TextUtils.isEmpty(str2)) {
                    strSubstring = str2;
                }
                // 47 is '/' and 92 is '\\'; taking the larger index strips whichever separator
                // comes last, so "images/cover.jpg" gives 6 and leaves "cover.jpg".
                int iMax = Math.max(strSubstring.lastIndexOf(47), strSubstring.lastIndexOf(92));
                // A separator in the final position is left in place, so "dir/" stays whole here
                // and its slash becomes an underscore below.
                if (iMax >= 0 && iMax < strSubstring.length() - 1) {
                    strSubstring = strSubstring.substring(iMax + 1);
                }
                // 46 is '.'; requiring an index above zero keeps a leading-dot name such as
                // ".hidden" intact, while "cover.jpg" becomes "cover".
                int iLastIndexOf = strSubstring.lastIndexOf(46);
                if (iLastIndexOf > 0) {
                    strSubstring = strSubstring.substring(0, iLastIndexOf);
                }
                // Replaces characters that are invalid in file names, so "a:b?" becomes "a_b_",
                // then trims surrounding whitespace.
                String strReplaceAll = strSubstring.replaceAll("[\\\\/:*?\"<>|]", "_").trim();
                // A name that was only whitespace ends up empty after trimming and falls back to
                // the default.
                if (TextUtils.isEmpty(strReplaceAll)) {
                    strReplaceAll = "reader_image";
                }
                // Locale.US keeps the yyyyMMdd_HHmmss timestamp in ASCII digits whatever the
                // device locale.
                String fileName = CommonUtils.concatFour(strReplaceAll, "_", new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()), ".png");
                ImageSaveResult saveResult;
                // Declared outside the try so the catch can delete a half-created MediaStore row
                // and the finally can close the stream.
                Uri uriInsert = null;
                OutputStream outputStreamOpenOutputStream = null;
                try {
                    if (Build.VERSION.SDK_INT >= 29) {
                        ContentResolver contentResolver = context.getContentResolver();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("_display_name", fileName);
                        contentValues.put("mime_type", "image/png");
                        contentValues.put("relative_path", Environment.DIRECTORY_DOWNLOADS + File.separator + "EvolveReader");
                        // A pending entry stays hidden from other apps until is_pending is reset
                        // to 0 after the write completes.
                        contentValues.put("is_pending", (Integer) 1);
                        // Insert can return null, which leaves the stream null and routes into the
                        // failure branch below.
                        uriInsert = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
                        if (uriInsert != null) {
                            outputStreamOpenOutputStream = contentResolver.openOutputStream(uriInsert);
                        }
                        // A missing stream or a false return from compress deletes the placeholder
                        // row, so no empty download entry is left behind.
                        if (outputStreamOpenOutputStream == null || !bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStreamOpenOutputStream)) {
                            if (uriInsert != null) {
                                contentResolver.delete(uriInsert, null, null);
                            }
                            saveResult = new ImageSaveResult(false, "");
                        } else {
                            // The file is closed before the entry is marked as no longer pending.
                            outputStreamOpenOutputStream.close();
                            // Nulling the stream stops the finally block from closing it a second
                            // time.
                            outputStreamOpenOutputStream = null;
                            // Clearing the values makes the update change only is_pending, not the
                            // name or path set at insert.
                            contentValues.clear();
                            contentValues.put("is_pending", (Integer) 0);
                            contentResolver.update(uriInsert, contentValues, null, null);
                            // The reported path is relative to shared storage rather than
                            // absolute, because the real location belongs to MediaStore.
                            saveResult = new ImageSaveResult(true, "Download/EvolveReader/" + fileName);
                        }
                    } else {
                        // Below API 29 the image goes into app-specific external storage, which
                        // the app can write without a storage permission.
                        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "EvolveReader");
                        // When the folder neither exists nor can be created, the save fails
                        // without any write attempt.
                        if (file.exists() || file.mkdirs()) {
                            File file2 = new File(file, fileName);
                            outputStreamOpenOutputStream = new FileOutputStream(file2);
                            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStreamOpenOutputStream)) {
                                // The stream is left open here and closed by the finally block.
                                saveResult = new ImageSaveResult(true, file2.getAbsolutePath());
                            } else {
                                saveResult = new ImageSaveResult(false, "");
                            }
                        } else {
                            saveResult = new ImageSaveResult(false, "");
                        }
                    }
                } catch (Exception e) {
                    // The placeholder row is deleted only on API 29+, since only that path creates
                    // one.
                    if (uriInsert != null && Build.VERSION.SDK_INT >= 29) {
                        context.getContentResolver().delete(uriInsert, null, null);
                    }
                    saveResult = new ImageSaveResult(false, "");
                } finally {
                    // Runs on every path; an IOException on close is swallowed so the result
                    // already computed still gets posted.
                    if (outputStreamOpenOutputStream != null) {
                        try {
                            outputStreamOpenOutputStream.close();
                        } catch (IOException unused) {
                        }
                    }
                }
                // Passing this lets task 12 reach the ReaderView through the first field.
                view.post(new MultiTaskRunnable(12, this, saveResult));
                return;
        }
    }
}
