package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmera.evolvereader.ui.booksource.baidudisk.BaiduBookSource;

/**
 * Pull to refresh on the netdisk book list reloads it from the first page.
 */
public final class BaiduSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final BaiduBookSource source;

    public BaiduSwipeRefreshListener(BaiduBookSource source) {
        this.source = source;
    }

    @Override
    public final void onRefresh() {
        source.viewModel.refreshBooks();
    }
}
