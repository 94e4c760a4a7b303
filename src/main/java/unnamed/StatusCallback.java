package unnamed;

import com.valmera.evolvereader.ui.mine.fontlist.FontListViewModel;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Result of FontListViewModel.checkFontDownloadStatus: kind 0 passes the Boolean to the listener,
 * any other kind passes the Throwable's message as an error.
 */
public final class StatusCallback implements Consumer {
    public final FontListViewModel.OnFontStatusListener listener;
    public final int kind;

    public StatusCallback(FontListViewModel.OnFontStatusListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                this.listener.onStatusChecked((Boolean) value);
                return;
            default:
                this.listener.onError(((Throwable) value).getMessage());
                return;
        }
    }
}
