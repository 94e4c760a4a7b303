package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valmera.evolvereader.model.BookMark;
import com.valmera.evolvereader.ui.reader.catalog.bookmark.BookMarkGroupAdapter;

/**
 * Clicks on a bookmark row of the grouped list. Kind 0 is the card: an open row closes, otherwise
 * the bookmark is opened. Kind 1 is the delete button. Kind 2 is the rest of the row, which only
 * closes an open row.
 */
public final class BookMarkItemViewClickListener implements View.OnClickListener {
    public final BookMarkGroupAdapter.ItemViewHolder holder;
    public final int kind;

    public BookMarkItemViewClickListener(BookMarkGroupAdapter.ItemViewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        BookMarkGroupAdapter.ItemViewHolder holder = this.holder;
        BookMarkGroupAdapter adapter = (BookMarkGroupAdapter) holder.getBindingAdapter();
        int position = holder.getBindingAdapterPosition();
        if (adapter == null || position == RecyclerView.NO_POSITION) {
            return;
        }
        switch (this.kind) {
            case 0: {
                if (holder.isSwiped) {
                    adapter.closeOpenedItemWithNotify();
                    return;
                }
                BookMark bookMark = adapter.getBookMarkForPosition(position);
                if (bookMark != null && adapter.clickListener != null) {
                    adapter.clickListener.onBookMarkClick(bookMark);
                }
                return;
            }
            case 1: {
                BookMark bookMark = adapter.getBookMarkForPosition(position);
                adapter.closeOpenedItemWithNotify();
                if (bookMark != null && adapter.clickListener != null) {
                    adapter.clickListener.onBookMarkDeleteClick(bookMark, position);
                }
                return;
            }
            default:
                if (adapter.openedHolder != null) {
                    adapter.closeOpenedItemWithNotify();
                }
                return;
        }
    }
}
