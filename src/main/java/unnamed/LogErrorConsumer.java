/*
 * An RxJava error consumer whose behaviour is set by an integer mode at construction. Every mode
 * casts the value to Throwable, so a non-Throwable argument throws ClassCastException. Mode 1
 * prints the stack trace. Mode 2 logs at error level under FontManager, modes 4 to 8 under
 * CustomMark and mode 9 under Database. Any other value logs under ReadingProgress.
 */
package unnamed;

import android.util.Log;

import com.valmera.evolvereader.ui.reader.ReaderActivity;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Simple Consumer that logs errors
 */
public final class LogErrorConsumer implements Consumer {

    public final int mode;

    public LogErrorConsumer(int i) {
        this.mode = i;
    }

    @Override
    public final void accept(Object obj) {
        Throwable th;
        int i = this.mode;
        // Modes 0 and 3 write nothing to any output.
        switch (i) {
            case 0:
                th = (Throwable) obj;
                break;
            case 1:
                th = (Throwable) obj;
                th.printStackTrace();
                break;
            case 2:
                th = (Throwable) obj;
                Log.e("FontManager", "Failed to initialize built-in fonts", th);
                break;
            case 3:
                th = (Throwable) obj;
                String bookKey = ReaderActivity.BOOK_KEY;
                break;
            case 4:
                th = (Throwable) obj;
                // Modes 4, 6, 7 and 8 log the same message under the same tag, so their entries
                // cannot be told apart in the log.
                Log.e("CustomMark", "\u4fdd\u5b58\u5931\u8d25", th);
                break;
            case 5:
                th = (Throwable) obj;
                Log.e("CustomMark", "\u7b14\u8bb0\u5220\u9664\u5931\u8d25", th);
                break;
            case 6:
                th = (Throwable) obj;
                Log.e("CustomMark", "\u4fdd\u5b58\u5931\u8d25", th);
                break;
            case 7:
                th = (Throwable) obj;
                Log.e("CustomMark", "\u4fdd\u5b58\u5931\u8d25", th);
                break;
            case 8:
                th = (Throwable) obj;
                Log.e("CustomMark", "\u4fdd\u5b58\u5931\u8d25", th);
                break;
            case 9:
                th = (Throwable) obj;
                Log.e("Database", "\u67e5\u8be2\u5931\u8d25", th);
                break;
            default:
                th = (Throwable) obj;
                Log.e("ReadingProgress", "\u4fdd\u5b58\u9605\u8bfb\u8fdb\u5ea6\u5931\u8d25", th);
                break;
        }
    }
}
