package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmera.evolvereader.ui.booksource.opds.OpdsBookSource;

/**
 * Pull-to-refresh of the OPDS tab: reloads the root feed, bypassing the cache.
 */
public final class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final OpdsBookSource source;

    public SwipeRefreshListener(OpdsBookSource source) {
        this.source = source;
    }

    @Override
    public final void onRefresh() {
        source.viewModel.refreshRootFeed();
    }
}
