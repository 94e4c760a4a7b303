/*
 * Handles a failed font download. It removes the font from the manager's downloadCalls collection,
 * then posts to the main looper a CallbackRunnable that carries the callback, the font, the value
 * 10 and the error.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.valmera.evolvereader.manager.FontDownloadTask;
import com.valmera.evolvereader.manager.FontManager;
import com.valmera.evolvereader.model.Font;

import io.reactivex.rxjava3.functions.Consumer;

public final class FontDownloadErrorHandler implements Consumer {

    public final FontDownloadTask owner;
    public final Font font;
    public final FontManager.DownloadCallback callback;

    public FontDownloadErrorHandler(FontDownloadTask owner, Font font, FontManager.DownloadCallback callback) {
        this.owner = owner;
        this.font = font;
        this.callback = callback;
    }

    @Override
    public final void accept(Object o) {
        Throwable error = (Throwable) o;
        // Removal happens on the calling thread before the callback is queued, so by the time the
        // callback runs the font is no longer in downloadCalls.
        owner.manager.downloadCalls.remove(font);
        // Report the failure on the main thread.
        new Handler(Looper.getMainLooper()).post(new CallbackRunnable(callback, font, 10, error));
    }
}
