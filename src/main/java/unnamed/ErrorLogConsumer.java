package unnamed;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Logs a failed write of a custom mark. Mode 4 is the reader's selection menu.
 */
public final class ErrorLogConsumer implements Consumer<Throwable> {
    public final int mode;

    public ErrorLogConsumer(int mode) {
        this.mode = mode;
    }

    @Override
    public final void accept(Throwable throwable) {
        Log.e("ReaderActivity", "save custom mark failed", throwable);
    }
}
