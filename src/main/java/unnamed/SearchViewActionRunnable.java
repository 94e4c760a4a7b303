/*
 * Runs one of two actions against a SearchView, chosen by the variant given at construction.
 */
package unnamed;

import androidx.appcompat.widget.SearchView;
import androidx.cursoradapter.widget.CursorAdapter;

public final class SearchViewActionRunnable implements Runnable {
    public final int variant;
    public final SearchView searchView;

    public SearchViewActionRunnable(SearchView searchView, int variant) {
        this.variant = variant;
        this.searchView = searchView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                this.searchView.k();
                return;
            default:
                // Any variant other than 0 drops the suggestions cursor, but only when the adapter
                // is a SuggestionsAdapter; changeCursor also closes the old cursor.
                CursorAdapter cursorAdapter = this.searchView.mSuggestionsAdapter;
                if (cursorAdapter instanceof SuggestionsAdapter) {
                    cursorAdapter.changeCursor(null);
                    return;
                }
                return;
        }
    }
}
