/*
 * Reacts to LiveData changes on a BaiduBookSourceViewModel, branching on kind: kind 0 reads the
 * value as a list of bookshelf rows and rebuilds the set of shelved book ids, and any other kind
 * reads it as the edit-mode flag. Both branches meet in filterBooksForEdit, which is fed the
 * shelved-id set. When edit mode is already on, the kind-0 branch writes bookshelfBookKeys and
 * refilters with the same fresh set.
 */
package unnamed;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.model.Bookshelf;
import com.valmera.evolvereader.ui.booksource.baidudisk.BaiduBookSourceViewModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Forever-observers of BaiduBookSourceViewModel. Kind 0 follows the user's bookshelf rows and
 * replaces bookshelfBookKeys with their book ids. Kind 1 follows edit mode: entering it shows only
 * the books that can still be added to the shelf, leaving it shows the full list again.
 */
public final class ViewModelObserver implements Observer {
    public final BaiduBookSourceViewModel viewModel;
    /**
     * 0 selects the bookshelf-rows branch; every other value falls into the default, edit-mode
     * branch.
     */
    public final int kind;

    public ViewModelObserver(BaiduBookSourceViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        BaiduBookSourceViewModel viewModel = this.viewModel;
        switch (kind) {
            case 0: {
                // A null list gives an empty set. Rows that are not Bookshelf, or that carry a
                // null or empty book id, are skipped. Duplicates collapse, so rows with ids a, a
                // and an empty id give {a}.
                HashSet<String> bookIds = new HashSet<>();
                if (value != null) {
                    for (Object row : (List<?>) value) {
                        if (row instanceof Bookshelf && !TextUtils.isEmpty(((Bookshelf) row).getBookId())) {
                            bookIds.add(((Bookshelf) row).getBookId());
                        }
                    }
                }
                viewModel.bookshelfBookKeys.setValue(bookIds);
                // The refilter uses the local set instead of reading bookshelfBookKeys back.
                if (Boolean.TRUE.equals(viewModel.isEditMode.getValue())) {
                    viewModel.filterBooksForEdit(bookIds);
                }
                return;
            }
            default: {
                if (Boolean.TRUE.equals(value)) {
                    Set<String> bookshelfBooks = viewModel.bookshelfBookKeys.getValue();
                    // A shelf set that is not loaded yet is passed as an empty set, so
                    // filterBooksForEdit never gets null.
                    viewModel.filterBooksForEdit(bookshelfBooks != null ? bookshelfBooks : new HashSet<>());
                } else {
                    List<Book> originalList = viewModel.originalBooks.getValue();
                    // Posts a new ArrayList built from originalBooks, or an empty list when none
                    // is loaded, so books never holds the same list object as originalBooks.
                    viewModel.books.postValue(originalList != null ? new ArrayList<>(originalList) : new ArrayList<>());
                }
                return;
            }
        }
    }
}
