package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.valmera.evolvereader.dao.BookMarkDao_Impl;
import com.valmera.evolvereader.model.BookMark;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Inserts the bookmarks on the given connection. Kind 0 serves insert and 1 insertAll; both insert
 * the same way.
 */
public final class BookMarkArrayWriter implements Function1 {
    public final int kind;
    public final BookMarkDao_Impl dao;
    public final BookMark[] bookMarks;

    public BookMarkArrayWriter(BookMarkDao_Impl dao, BookMark[] bookMarks, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.bookMarks = bookMarks;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        this.dao.__insertionAdapterOfBookMark.insert((SQLiteConnection) obj, this.bookMarks);
        return Unit.INSTANCE;
    }
}
