package unnamed;

import android.view.View;

import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.ui.booksource.opds.OpdsBookListAdapter;
import com.valmera.evolvereader.ui.booksource.opds.OpdsNavigationAdapter;

/**
 * Clicks on a preview book of a section grid (OpdsBookListAdapter), with the book fixed at bind
 * time. kind: 0 cover, 1 edit-mode check box (toggles the selection), 2 download button, 3
 * add-to-shelf button. Without a section action listener only the check box works.
 */
public final class SectionBookClickListener implements View.OnClickListener {
    public final OpdsBookListAdapter adapter;
    public final Book book;
    public final int kind;

    public SectionBookClickListener(OpdsBookListAdapter adapter, Book book, int kind) {
        this.adapter = adapter;
        this.book = book;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        OpdsBookListAdapter adapter = this.adapter;
        if (kind == 1) {
            adapter.navigationAdapter.toggleSelection(book);
            return;
        }
        OpdsNavigationAdapter.OnSectionActionListener listener = adapter.actionListener;
        if (listener == null) {
            return;
        }
        switch (kind) {
            case 0:
                listener.onPreviewBookCoverClick(adapter.section, book);
                return;
            case 2:
                listener.onPreviewBookDownloadClick(adapter.section, book);
                return;
            default:
                listener.onPreviewBookAddToShelfClick(adapter.section, book);
                return;
        }
    }
}
