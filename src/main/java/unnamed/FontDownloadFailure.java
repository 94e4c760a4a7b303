/*
 * Reports a failed font download when run, passing the font and the stored IOException's message
 * to the callback's onFailure. As a Runnable, the report can be posted or executed later, for
 * example on another thread. Every mode value leads to the same onFailure call.
 */
package unnamed;

import com.valmera.evolvereader.manager.FontManager;
import com.valmera.evolvereader.model.Font;

import java.io.IOException;

public final class FontDownloadFailure implements Runnable {
    public FontDownloadFailure(FontManager.DownloadCallback downloadCallback, Font font, IOException iOException, int i) {
        this.mode = i;
        this.callback = downloadCallback;
        this.font = font;
        this.error = iOException;
    }

    public final FontManager.DownloadCallback callback;
    public final Font font;
    public final IOException error;
    public final int mode;

    public final void run() {
        switch (mode) {
            case 0:
                this.callback.onFailure(this.font, this.error.getMessage());
                break;
            default:
                this.callback.onFailure(this.font, this.error.getMessage());
        }
    }
}
