package unnamed;

import android.view.View;

import com.valmera.evolvereader.model.BookMark;
import com.valmera.evolvereader.ui.reader.catalog.bookmark.BookMarkAdapter;

/**
 * Kind 0: the delete button of a BookMarkAdapter row closes the row and hands its bookmark and
 * position to the adapter's listener.
 */
public final class BookMarkDeleteClickListener implements View.OnClickListener {
    public final BookMarkAdapter adapter;
    public final BookMark item;
    public final int position;
    public final int kind;

    public BookMarkDeleteClickListener(BookMarkAdapter adapter, BookMark item, int position, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.closeOpenedItem();
        if (this.adapter.clickListener != null) {
            this.adapter.clickListener.onBookMarkDeleteClick(this.item, this.position);
        }
    }
}
