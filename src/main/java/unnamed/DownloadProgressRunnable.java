package unnamed;

import android.graphics.Bitmap;

import com.valmera.core.callback.IDrawHtmlToImageCallback;

/**
 * Kind 1 hands a rendered page bitmap with its code to the draw-to-image callback. The bitmap is
 * passed on as is.
 */
public final class DownloadProgressRunnable implements Runnable {
    public final Object callback;
    public final int code;
    public final Object data;
    public final int kind;

    public DownloadProgressRunnable(Object callback, int code, Object data, int kind) {
        this.callback = callback;
        this.code = code;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ((IDrawHtmlToImageCallback) this.callback).finish(this.code, (Bitmap) this.data);
    }
}
