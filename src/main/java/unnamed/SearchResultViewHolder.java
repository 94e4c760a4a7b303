/*
 * RecyclerView holder for one search result row. It is built on the binding's root view and keeps
 * the binding so the row's views can be reached later.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.valmera.evolvereader.databinding.ItemReaderSearchResultBinding;

public final class SearchResultViewHolder extends RecyclerView.ViewHolder {
    public final ItemReaderSearchResultBinding binding;

    public SearchResultViewHolder(ItemReaderSearchResultBinding itemReaderSearchResultBinding) {
        super(itemReaderSearchResultBinding.getRoot());
        this.binding = itemReaderSearchResultBinding;
    }
}
