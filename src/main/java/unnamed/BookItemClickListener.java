/*
 * Routes a click on an OPDS book row to one of four listeners held by OpdsBookSourceAdapter,
 * chosen by the type fixed at construction: 0 the item, 1 the cover, 2 the download button, and
 * any other value the add-to-shelf action. Each callback receives the position and Book captured
 * when this listener was created.
 */
package unnamed;

import android.view.View;

import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.ui.booksource.opds.OpdsBookSourceAdapter;

public final class BookItemClickListener implements View.OnClickListener {
    public final int type;
    public final OpdsBookSourceAdapter adapter;
    public final int position;
    public final Book book;

    public BookItemClickListener(OpdsBookSourceAdapter opdsBookSourceAdapter, int position, Book book, int type) {
        this.type = type;
        this.adapter = opdsBookSourceAdapter;
        this.position = position;
        this.book = book;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Book book = this.book;
        int position = this.position;
        OpdsBookSourceAdapter opdsBookSourceAdapter = this.adapter;
        // Each listener is read from the adapter at click time, not at construction, so a listener
        // set after binding still takes effect; when it is null the click is dropped.
        switch (type) {
            case 0: {
                OpdsBookSourceAdapter.OnItemClickListener itemClickListener = opdsBookSourceAdapter.itemClickListener;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, book);
                }
                return;
            }
            case 1: {
                OpdsBookSourceAdapter.OnCoverClickListener coverClickListener = opdsBookSourceAdapter.coverClickListener;
                if (coverClickListener != null) {
                    coverClickListener.onCoverClick(position, book);
                }
                return;
            }
            case 2: {
                OpdsBookSourceAdapter.OnDownloadClickListener downloadClickListener = opdsBookSourceAdapter.downloadClickListener;
                if (downloadClickListener != null) {
                    downloadClickListener.onDownloadClick(position, book);
                }
                return;
            }
            // The default branch covers every type other than 0, 1 and 2, so type 3 and type 7
            // both reach the add-to-shelf listener.
            default: {
                OpdsBookSourceAdapter.OnAddToShelfClickListener addToShelfClickListener = opdsBookSourceAdapter.addToShelfClickListener;
                if (addToShelfClickListener != null) {
                    addToShelfClickListener.onAddToShelfClick(position, book);
                }
                return;
            }
        }
    }
}
