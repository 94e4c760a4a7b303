/*
 * Receives finished search results and wraps them in a MultiTaskRunnable (mode 10) together with
 * this callback, whose selection bounds and search type travel with it. The runnable runs at once
 * when the results arrive on the main thread. Otherwise it is posted to the activity's ttsHandler.
 */
package unnamed;

import android.os.Looper;

import com.valmera.core.SearchResult;
import com.valmera.core.callback.ISearchStringCallback;
import com.valmera.evolvereader.ui.reader.ReaderActivity;

public final class SearchResultCallback implements ISearchStringCallback {
    public SearchResultCallback(ReaderActivity activity, int start, int end, int searchType) {
        this.activity = activity;
        this.selectionStart = start;
        this.selectionEnd = end;
        this.searchType = searchType;
    }

    public final ReaderActivity activity;
    public final int selectionStart;
    public final int selectionEnd;
    public final int searchType;

    @Override
    public final void onSearchResultFinished(final SearchResult[] searchResults, String query) {
        MultiTaskRunnable runnable = new MultiTaskRunnable(10, this, searchResults);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            this.activity.ttsHandler.post(runnable);
        }
    }
}
