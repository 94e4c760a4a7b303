/*
 * Handles clicks on SearchActivity controls, chosen by the action code given at construction. Code
 * 0 resets the query and results, 1 clears history, 2 opens a three-item sort dialog, and any
 * other value submits the search.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.valmera.evolvereader.ui.booksource.search.SearchActivity;

public final class SearchToolbarClickListener implements View.OnClickListener {
    public final int action;
    public final SearchActivity activity;

    public SearchToolbarClickListener(SearchActivity searchActivity, int i) {
        this.action = i;
        this.activity = searchActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        SearchActivity searchActivity = this.activity;
        switch (i) {
            case 0:
                // Clears the text, the submitted flag, the adapter books and the view-model
                // results before showSearchHistory runs. The history view then appears with
                // nothing left over from the last search.
                searchActivity.binding.etSearch.setText("");
                searchActivity.binding.etSearch.requestFocus();
                searchActivity.hasSubmittedSearch = false;
                searchActivity.searchAdapter.clearBooks();
                searchActivity.searchViewModel.clearSearchResults();
                searchActivity.showSearchHistory();
                return;
            case 1:
                searchActivity.searchViewModel.clearSearchHistory();
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(searchActivity, "搜索历史已清空", 0).show();
                return;
            case 2:
                // The chosen item index goes to a SearchDialogListener built with code 1. The
                // negative button has a null listener, so it only dismisses the dialog.
                new AlertDialog.Builder(searchActivity).setTitle("排序方式").setItems(new String[]{"按时间排序", "按名称排序", "按大小排序"}, new SearchDialogListener(1, searchActivity)).setNegativeButton("取消", null).show();
                return;
            default:
                // Covers every action other than 0, 1 and 2, including negative values.
                searchActivity.submitSearch();
                return;
        }
    }
}
