package unnamed;

import com.valmera.core.BookView;
import com.valmera.evolvereader.ui.reader.ReaderActivity;
import com.valmera.evolvereader.ui.webview.WebViewActivity;

/**
 * Opens a link tapped in the book in the app's web page screen.
 */
public final class ExternalUrlCallback implements BookView.IOpenExternalUrlCallback {
    public final ReaderActivity activity;

    public ExternalUrlCallback(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void open(String url) {
        WebViewActivity.startWebViewActivity(this.activity, url, "");
    }
}
