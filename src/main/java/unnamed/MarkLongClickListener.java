/*
 * Long-click handler for rows in two reader adapters, chosen by mode. Modes 0 and 1 cast the
 * adapter to CustomMarkAdapter and the data to MarkItem, then pass the item to the adapter's
 * custom mark listener. Other modes cast to BookNoteAdapter and BookHeaderItem and pass the
 * header's book to the book mark listener. The click counts as consumed only when the matching
 * listener is set.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valmera.evolvereader.model.MarkItem;
import com.valmera.evolvereader.ui.mine.notedata.BookNoteAdapter;
import com.valmera.evolvereader.ui.reader.note.CustomMarkAdapter;

public final class MarkLongClickListener implements View.OnLongClickListener {
    /**
     * Chooses the adapter and data casts below, so it must agree with what the constructor
     * received.
     */
    public final int mode;
    public final RecyclerView.Adapter adapter;
    /**
     * A MarkItem for modes 0 and 1 and a BookHeaderItem otherwise; a mismatch throws
     * ClassCastException on long click.
     */
    public final Object data;

    public MarkLongClickListener(RecyclerView.Adapter adapter, Object data, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Stays false when no listener is set, so the view falls back to its default long-click
        // handling.
        boolean handled = false;
        int mode = this.mode;
        Object data = this.data;
        RecyclerView.Adapter adapter = this.adapter;
        switch (mode) {
            case 0:
                CustomMarkAdapter customMarkAdapter = (CustomMarkAdapter) adapter;
                MarkItem markItem = (MarkItem) data;
                CustomMarkAdapter.OnCustomMarkClickListener onCustomMarkClickListener = customMarkAdapter.customMarkClickListener;
                if (onCustomMarkClickListener != null) {
                    onCustomMarkClickListener.onCustomMarkLongClick(markItem);
                    handled = true;
                }
                break;
            // Behaves exactly like mode 0.
            case 1:
                CustomMarkAdapter customMarkAdapter2 = (CustomMarkAdapter) adapter;
                MarkItem markItem2 = (MarkItem) data;
                CustomMarkAdapter.OnCustomMarkClickListener onCustomMarkClickListener2 = customMarkAdapter2.customMarkClickListener;
                if (onCustomMarkClickListener2 != null) {
                    onCustomMarkClickListener2.onCustomMarkLongClick(markItem2);
                    handled = true;
                }
                break;
            default:
                BookNoteAdapter bookNoteAdapter = (BookNoteAdapter) adapter;
                BookHeaderItem bookHeaderItem = (BookHeaderItem) data;
                BookNoteAdapter.OnBookMarkClickListener onBookMarkClickListener = bookNoteAdapter.bookMarkClickListener;
                if (onBookMarkClickListener != null) {
                    // Only the header's book reaches the listener, not the header item itself.
                    onBookMarkClickListener.onBookHeaderLongClick(bookHeaderItem.book);
                    handled = true;
                }
                break;
        }
        // Returning true consumes the long click and stops any further click handling for it.
        return handled;
    }
}
