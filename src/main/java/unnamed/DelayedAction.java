package unnamed;

import android.view.inputmethod.InputMethodManager;

/**
 * A Runnable posted with a delay. kind 2 focuses the search field of the book-source search screen
 * and shows the keyboard for it; any other kind finishes the local search screen behind an
 * ActivityBackCallback, with no transition animation.
 */
public final class DelayedAction implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedAction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 2:
                com.valmera.evolvereader.ui.booksource.search.SearchActivity searchActivity = (com.valmera.evolvereader.ui.booksource.search.SearchActivity) this.target;
                searchActivity.binding.etSearch.requestFocus();
                searchActivity.inputMethodManager.showSoftInput(searchActivity.binding.etSearch, InputMethodManager.SHOW_IMPLICIT);
                return;
            default:
                com.valmera.evolvereader.ui.search.SearchActivity activity = (com.valmera.evolvereader.ui.search.SearchActivity) ((ActivityBackCallback) this.target).host;
                activity.finish();
                activity.overridePendingTransition(0, 0);
                return;
        }
    }
}
