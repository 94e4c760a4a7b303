/*
 * Routes each view-model update of the book-source search screen by its kind. List and flag
 * updates change the result adapter. The results, searching and error kinds end in showState,
 * which picks the one visible panel from the view model's current values rather than from the
 * passed value. History updates rebuild the tag chips, and every remaining kind only rebinds the
 * adapter.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.valmera.evolvereader.databinding.ActivityBooksourceSearchBinding;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.ui.booksource.search.BookSourceSearchViewModel;
import com.valmera.evolvereader.ui.booksource.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * View-model observers of the book-source search screen. kind: 0 results, 1 searching, 2 search
 * error, 3 has more results, 4 search history, 5 download status, 6 download progress. Until a
 * search is submitted the history stays on screen; after that kinds 0 to 2 show the results,
 * loading, error or empty panel.
 */
public final class SearchObserver implements Observer<Object> {
    public final SearchActivity activity;
    public final int kind;

    public SearchObserver(SearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        SearchActivity activity = this.activity;
        switch (kind) {
            case 0: {
                List<Book> books = (List<Book>) value;
                // Results that arrive before a search is submitted never replace the adapter's
                // list.
                if (!activity.hasSubmittedSearch) {
                    return;
                }
                // The adapter gets its own list, since clearBooks empties the list it holds.
                activity.searchAdapter.setBooks(books == null ? new ArrayList<>() : new ArrayList<>(books));
                showState(activity);
                return;
            }
            case 1:
                // The footer loading row shows only while a search runs and rows already exist;
                // with an empty list, showState's full-screen loading panel covers that case
                // instead.
                activity.searchAdapter.setLoading(Boolean.TRUE.equals(value) && activity.searchAdapter.books.size() > 0);
                showState(activity);
                return;
            case 2:
                showState(activity);
                return;
            case 3:
                // Only a false or null value clears the footer; true leaves it as case 1 set it.
                if (!Boolean.TRUE.equals(value)) {
                    activity.searchAdapter.setLoading(false);
                }
                return;
            case 4: {
                List<String> history = (List<String>) value;
                // Chips are removed first so each update replaces the panel rather than appending
                // to it; a null list leaves the panel empty.
                activity.binding.flexboxHistory.removeAllViews();
                if (history == null) {
                    return;
                }
                for (String keyword : history) {
                    TextView tag = activity.createTagView(keyword);
                    // Each chip's listener captures its own keyword, so a tap resubmits exactly
                    // that query.
                    tag.setOnClickListener(new SearchSuggestionClickListener(activity, keyword, 0));
                    activity.binding.flexboxHistory.addView(tag);
                }
                return;
            }
            default:
                // Download status and progress change rows in place, so the whole list is rebound.
                activity.searchAdapter.notifyDataSetChanged();
                return;
        }
    }

    /**
     * Results win over loading, loading over an error, and with none of them the empty panel
     * shows.
     */
    public static void showState(SearchActivity activity) {
        // Before the first search nothing is touched, and the history panel keeps its visibility.
        if (!activity.hasSubmittedSearch) {
            return;
        }
        BookSourceSearchViewModel viewModel = activity.searchViewModel;
        ActivityBooksourceSearchBinding binding = activity.binding;
        List<Book> books = viewModel.getSearchResults().getValue();
        String error = viewModel.getSearchError().getValue();
        View shown;
        if (books != null && !books.isEmpty()) {
            // For example, 12 results set the count text to 共 12 本 and pick the result panel, even
            // while a search is still running.
            binding.tvResultCount.setText("共 " + books.size() + " 本");
            shown = binding.llResult;
        } else if (Boolean.TRUE.equals(viewModel.getIsSearching().getValue())) {
            shown = binding.flLoading;
        } else if (!TextUtils.isEmpty(error)) {
            binding.tvError.setText(error);
            shown = binding.llError;
        } else {
            shown = binding.llEmpty;
        }
        // After a search, history is hidden on every call, and exactly one of the four panels
        // becomes visible by comparing each against shown.
        binding.svHistory.setVisibility(View.GONE);
        binding.llResult.setVisibility(shown == binding.llResult ? View.VISIBLE : View.GONE);
        binding.flLoading.setVisibility(shown == binding.flLoading ? View.VISIBLE : View.GONE);
        binding.llError.setVisibility(shown == binding.llError ? View.VISIBLE : View.GONE);
        binding.llEmpty.setVisibility(shown == binding.llEmpty ? View.VISIBLE : View.GONE);
    }
}
