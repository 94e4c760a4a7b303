package unnamed;

import android.view.View;

import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.ui.bookshelf.BookshelfFragment;

import java.util.List;

/**
 * Edit-mode actions of the bookshelf. Kind 0 is the "选择"/"取消" toggle; any other kind is the
 * delete button. Both go through uiViewModel, whose observers update the adapter and the views.
 */
public final class BookshelfActionListener implements View.OnClickListener {
    public final BookshelfFragment fragment;
    public final int kind;

    public BookshelfActionListener(BookshelfFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        BookshelfFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                // Editing pairs with checkbox false; not editing pairs with true.
                boolean editing = fragment.adapter.isEditMode();
                fragment.uiViewModel.setEditMode(!editing);
                fragment.uiViewModel.setCheckboxChecked(editing);
                return;
            }
            default: {
                // Only the shelf rows are deleted. The grid changes when the shelf LiveData emits
                // again.
                List<Book> selectedBooks = fragment.adapter.getSelectedBooks();
                fragment.bookShelfViewModel.deleteBooks(selectedBooks);
                fragment.uiViewModel.setEditMode(false);
                fragment.uiViewModel.setCheckboxChecked(true);
                return;
            }
        }
    }
}
