package unnamed;

import com.valmera.evolvereader.booksource.BookSource;
import com.valmera.evolvereader.ui.booksource.BookSourceFragment;

/**
 * Keeps the fragment's add-to-shelf button in step with the shown source's selection.
 */
public final class SelectionChangeListener implements BookSource.OnSelectionChangeListener {
    public final BookSourceFragment fragment;

    public SelectionChangeListener(BookSourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSelectionChanged(int selectedCount) {
        fragment.updateAddButton();
    }
}
