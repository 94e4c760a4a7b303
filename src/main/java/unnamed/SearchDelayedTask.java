/*
 * A Runnable holding a search activity: when run, it puts focus in that activity's search field
 * and asks the input method manager to show the soft keyboard implicitly.
 */
package unnamed;

import android.view.inputmethod.InputMethodManager;

import com.valmera.evolvereader.ui.search.SearchActivity;

/**
 * Posted from SearchActivity.onCreate: focuses the search field and shows the keyboard for it.
 */
public final class SearchDelayedTask implements Runnable {
    public final SearchActivity activity;
    public final int kind;

    public SearchDelayedTask(SearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        SearchActivity activity = this.activity;
        // Focus comes first, since showSoftInput is meant for the view that currently has input
        // focus.
        activity.searchEditText.requestFocus();
        activity.inputMethodManager.showSoftInput(activity.searchEditText, InputMethodManager.SHOW_IMPLICIT);
    }
}
