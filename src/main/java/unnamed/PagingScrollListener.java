package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.valmera.evolvereader.ui.booksource.baidudisk.BaiduBookSource;
import com.valmera.evolvereader.ui.booksource.opds.OpdsFeedActivity;
import com.valmera.evolvereader.ui.bookshelf.BookshelfFragment;
import com.valmera.evolvereader.ui.reader.catalog.CatalogExpandableListView;

/**
 * Scroll listener for several lists. Kinds 0, 1 and 4 ask for the next page once the last row is
 * on screen (Baidu book source, bookshelf, OPDS feed). Kind 2 keeps the catalog's sticky header
 * showing the group that the top row belongs to.
 */
public final class PagingScrollListener implements AbsListView.OnScrollListener {
    public final int kind;
    public final Object owner;

    public PagingScrollListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty list has nothing to page or to pin.
        if (totalItemCount == 0) {
            return;
        }
        boolean lastRowVisible = firstVisibleItem + visibleItemCount >= totalItemCount;
        switch (kind) {
            case 0: {
                BaiduBookSource source = (BaiduBookSource) owner;
                if (lastRowVisible) {
                    source.viewModel.loadMoreBooks();
                }
                return;
            }
            case 1: {
                BookshelfFragment fragment = (BookshelfFragment) owner;
                if (lastRowVisible && fragment.adapter.hasMoreData && !fragment.adapter.loading) {
                    fragment.bookShelfViewModel.loadNextPage();
                }
                return;
            }
            case 2: {
                CatalogExpandableListView listView = (CatalogExpandableListView) owner;
                View header = listView.stickyHeaderView;
                if (header == null) {
                    return;
                }
                // The header is shown only while the top row is a child, i.e. its group row has
                // scrolled out of sight.
                long packedPosition = listView.getExpandableListPosition(firstVisibleItem);
                if (ExpandableListView.getPackedPositionType(packedPosition) == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                    int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
                    ExpandableListAdapter adapter = listView.getExpandableListAdapter();
                    adapter.getGroupView(groupPosition, true, header, listView);
                    header.setVisibility(View.VISIBLE);
                } else {
                    header.setVisibility(View.GONE);
                }
                return;
            }
            default: {
                OpdsFeedActivity activity = (OpdsFeedActivity) owner;
                if (lastRowVisible) {
                    activity.viewModel.loadMoreBooks();
                }
                return;
            }
        }
    }
}
