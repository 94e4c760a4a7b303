package unnamed;

import android.view.View;

import com.valmera.evolvereader.ui.booksource.opds.OpdsBookSourceAdapter;

/**
 * The edit-mode check box of a book row of OpdsBookSourceAdapter (kind 3): toggles that row's
 * selection.
 */
public final class BookCheckBoxClickListener implements View.OnClickListener {
    public final OpdsBookSourceAdapter adapter;
    public final int position;
    public final int kind;

    public BookCheckBoxClickListener(OpdsBookSourceAdapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        adapter.toggleSelection(position);
    }
}
