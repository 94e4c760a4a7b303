/*
 * Holds the two child views of a search history row, looked up once by id when the holder is built
 * so that binding can reuse them.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmera.evolvereader.R;

/**
 * Row of item_search_history: the query text and its delete button.
 */
public final class SearchHistoryViewHolder extends RecyclerView.ViewHolder {
    public final TextView queryText;
    public final ImageView deleteButton;

    public SearchHistoryViewHolder(View itemView) {
        super(itemView);
        queryText = itemView.findViewById(R.id.history_text);
        // findViewById gives null when the inflated row lacks an id, so both ids must exist in the
        // layout.
        deleteButton = itemView.findViewById(R.id.delete_history_button);
    }
}
