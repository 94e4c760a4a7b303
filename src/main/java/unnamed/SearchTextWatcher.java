package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.valmera.evolvereader.ui.search.SearchActivity;

/**
 * Watches a search field and shows its clear button only while there is text. Kind 0 serves the
 * local search screen, which also returns to its prompt when the field is emptied; any other kind
 * serves the book-source search screen.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final AppCompatActivity activity;
    public final int kind;

    public SearchTextWatcher(AppCompatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        boolean empty = s.length() == 0;
        switch (kind) {
            case 0: {
                SearchActivity searchActivity = (SearchActivity) activity;
                searchActivity.clearButton.setVisibility(empty ? View.GONE : View.VISIBLE);
                if (empty) {
                    searchActivity.showInitialState();
                }
                return;
            }
            default: {
                com.valmera.evolvereader.ui.booksource.search.SearchActivity searchActivity =
                        (com.valmera.evolvereader.ui.booksource.search.SearchActivity) activity;
                searchActivity.binding.ivClear.setVisibility(empty ? View.GONE : View.VISIBLE);
                return;
            }
        }
    }
}
