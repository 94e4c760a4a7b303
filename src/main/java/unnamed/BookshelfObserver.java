package unnamed;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.valmera.evolvereader.model.Bookshelf;
import com.valmera.evolvereader.ui.booksource.opds.OpdsBookSourceViewModel;

import java.util.HashSet;
import java.util.List;

/**
 * Observes the current user's bookshelf rows forever (kind 1, OpdsBookSourceViewModel) and
 * replaces bookshelfBookIds with their book ids, so a book removed from the shelf drops out too.
 */
public final class BookshelfObserver implements Observer<List<Bookshelf>> {
    public final int kind;
    public final OpdsBookSourceViewModel viewModel;

    public BookshelfObserver(int kind, OpdsBookSourceViewModel viewModel) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(List<Bookshelf> bookshelves) {
        HashSet<String> bookIds = new HashSet<>();
        if (bookshelves != null) {
            for (Bookshelf bookshelf : bookshelves) {
                if (bookshelf != null && !TextUtils.isEmpty(bookshelf.getBookId())) {
                    bookIds.add(bookshelf.getBookId());
                }
            }
        }
        viewModel.bookshelfBookIds.setValue(bookIds);
    }
}
