/*
 * Reads the book at the tapped position from bookAdapter before checking the mode, so both paths
 * act on the same item. The navigation adapter owns both the edit state and the section action
 * listener, and this listener only chooses between them.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.valmera.evolvereader.booksource.opds.OpdsNavigationSection;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.ui.booksource.opds.OpdsBookListAdapter;
import com.valmera.evolvereader.ui.booksource.opds.OpdsNavigationAdapter;

/**
 * A tap on a preview book of a section. In edit mode it toggles the book's selection, otherwise it
 * goes to the section action listener.
 */
public final class PreviewBookItemClickListener implements AdapterView.OnItemClickListener {
    public final OpdsNavigationAdapter navigationAdapter;
    public final OpdsBookListAdapter bookAdapter;
    public final OpdsNavigationSection section;

    public PreviewBookItemClickListener(OpdsNavigationAdapter navigationAdapter, OpdsBookListAdapter bookAdapter,
                                        OpdsNavigationSection section) {
        this.navigationAdapter = navigationAdapter;
        this.bookAdapter = bookAdapter;
        this.section = section;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is an index into bookAdapter, so this listener must be set on the view that
        // bookAdapter fills, or a different book would be picked.
        Book book = bookAdapter.getItem(position);
        if (navigationAdapter.isEditMode()) {
            navigationAdapter.toggleSelection(book);
            // Returning here keeps a tap that changes the selection from also opening the book.
            return;
        }
        // The listener is read at tap time and may be null; a tap outside edit mode then does
        // nothing.
        OpdsNavigationAdapter.OnSectionActionListener listener = navigationAdapter.sectionActionListener;
        if (listener != null) {
            listener.onPreviewBookClick(section, book);
        }
    }
}
