package unnamed;

import android.view.View;

import com.valmera.evolvereader.model.MarkItem;
import com.valmera.evolvereader.ui.reader.note.CustomMarkAdapter;

/**
 * The delete button behind a swiped note list row, kind 0 for a line mark and 1 for a note: the
 * row closes and the adapter's delete listener gets the item and its position.
 */
public final class SwipeDeleteClickListener implements View.OnClickListener {
    public final CustomMarkAdapter adapter;
    public final MarkItem item;
    public final int position;
    public final int kind;

    public SwipeDeleteClickListener(CustomMarkAdapter adapter, MarkItem item, int position, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.closeOpenedItem();
        if (this.adapter.deleteClickListener != null) {
            this.adapter.deleteClickListener.onDeleteClick(this.item, this.position);
        }
    }
}
