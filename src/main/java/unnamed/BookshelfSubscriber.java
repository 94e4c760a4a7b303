package unnamed;

import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.ui.bookshelf.BookshelfFragment;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

/**
 * Receives BookShelfViewModel's streams on the main thread. Kind 0 takes the current page of
 * books, kind 1 the loading flag and any other kind the has-more flag.
 */
public final class BookshelfSubscriber implements Consumer<Object> {
    public final BookshelfFragment fragment;
    public final int kind;

    public BookshelfSubscriber(BookshelfFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        BookshelfFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                fragment.adapter.updateData((List<Book>) value);
                return;
            case 1:
                fragment.adapter.setLoading((Boolean) value);
                return;
            default:
                fragment.adapter.setHasMoreData((Boolean) value);
                return;
        }
    }
}
