/*
 * Reacts to LiveData values for a BaiduBookSource screen; kind, fixed at construction, decides how
 * the value is read and which view, adapter or view-model call follows. Boolean values switch the
 * swipe-refresh spinner, the loading and home states and the adapter's load-more flag. A list
 * replaces the adapter's books and refreshes the view, and a string is shown as an error message.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.valmera.evolvereader.ui.booksource.baidudisk.BaiduBookSource;
import com.valmera.evolvereader.ui.booksource.baidudisk.BaiduBookSourceView;

import java.util.List;

public final class BaiduBookSourceObserver implements Observer {
    public final int kind;
    public final BaiduBookSource source;

    public BaiduBookSourceObserver(BaiduBookSource baiduBookSource, int i) {
        this.kind = i;
        this.source = baiduBookSource;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                Boolean bool = (Boolean) obj;
                // A null value turns the spinner off, the same as false.
                if (bool != null && bool.booleanValue()) {
                    this.source.view.getBinding().swipeRefreshLayout.setRefreshing(true);
                    return;
                } else {
                    this.source.view.getBinding().swipeRefreshLayout.setRefreshing(false);
                    return;
                }
            case 1:
                // Unlike kind 0, a null value here and in kind 2 throws NullPointerException on
                // unboxing.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                BaiduBookSource baiduBookSource = this.source;
                BaiduBookSourceView baiduBookSourceView = baiduBookSource.view;
                if (booleanValue) {
                    baiduBookSourceView.showLoading();
                    // Loading starts right after the loading view is shown; false switches to the
                    // home view and loads nothing.
                    baiduBookSource.viewModel.loadBooksFromSource();
                    return;
                } else {
                    baiduBookSourceView.showHome();
                    return;
                }
            case 2:
                if (((Boolean) obj).booleanValue()) {
                    this.source.view.showLoading();
                    return;
                } else {
                    BaiduBookSource.refreshView(this.source);
                    return;
                }
            case 3:
                List list = (List) obj;
                BaiduBookSource baiduBookSource2 = this.source;
                baiduBookSource2.adapter.setBooks(list);
                BaiduBookSource.refreshView(baiduBookSource2);
                return;
            case 4:
                // Boolean.TRUE.equals treats null as false.
                this.source.adapter.setLoadingMore(Boolean.TRUE.equals((Boolean) obj));
                return;
            default:
                String str = (String) obj;
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                // An empty or null message is ignored. When the view model holds no books (null or
                // empty) the message goes to showError; otherwise it appears as a Toast with
                // duration 0.
                List list2 = (List) this.source.viewModel.getBooks().getValue();
                if (list2 == null || list2.isEmpty()) {
                    this.source.view.showError(str);
                    return;
                } else {
                    Toast.makeText(this.source.context, str, 0).show();
                    return;
                }
        }
    }
}
