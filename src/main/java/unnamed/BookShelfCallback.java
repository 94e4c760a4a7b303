package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.valmera.evolvereader.dao.BookShelfDao_Impl;
import com.valmera.evolvereader.model.Bookshelf;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Inserts the shelf rows on the given connection. Kind 0 serves insertAllSync and 1 insertAll; both
 * insert the same way.
 */
public final class BookShelfCallback implements Function1 {
    public final int kind;
    public final BookShelfDao_Impl dao;
    public final Bookshelf[] bookshelves;

    public BookShelfCallback(BookShelfDao_Impl dao, Bookshelf[] bookshelves, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.bookshelves = bookshelves;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        this.dao.__insertionAdapterOfBookshelf.insert((SQLiteConnection) obj, this.bookshelves);
        return Unit.INSTANCE;
    }
}
