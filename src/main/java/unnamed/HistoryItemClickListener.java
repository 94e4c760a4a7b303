package unnamed;

import android.view.View;

import com.valmera.evolvereader.ui.search.SearchHistoryAdapter;

/**
 * A history row: kind 0 is a tap on the row, any other kind a tap on its delete button. The query
 * is the row's text at bind time. Without a listener set the tap is dropped.
 */
public final class HistoryItemClickListener implements View.OnClickListener {
    public final SearchHistoryAdapter adapter;
    public final String query;
    public final int kind;

    public HistoryItemClickListener(SearchHistoryAdapter adapter, String query, int kind) {
        this.adapter = adapter;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        SearchHistoryAdapter.OnItemClickListener listener = adapter.itemClickListener;
        if (listener == null) {
            return;
        }
        switch (kind) {
            case 0:
                listener.onItemClick(query);
                return;
            default:
                listener.onDeleteClick(query);
                return;
        }
    }
}
