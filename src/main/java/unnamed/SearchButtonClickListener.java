package unnamed;

import android.view.View;

import com.valmera.evolvereader.ui.search.SearchActivity;

/**
 * Buttons of the search bar: kind 0 is the back arrow, which goes through the activity's back
 * handling; any other kind is the clear button, which empties the query and keeps the focus in
 * the field.
 */
public final class SearchButtonClickListener implements View.OnClickListener {
    public final SearchActivity activity;
    public final int kind;

    public SearchButtonClickListener(SearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        SearchActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                activity.searchEditText.setText("");
                activity.searchEditText.requestFocus();
                return;
        }
    }
}
