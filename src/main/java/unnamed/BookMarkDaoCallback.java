/*
 * Runs one bookmark write on a given SQLite connection through the DAO's generated adapters. Mode
 * 0 deletes the bookmark and any other mode updates it.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.valmera.evolvereader.dao.BookMarkDao_Impl;
import com.valmera.evolvereader.model.BookMark;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BookMarkDaoCallback implements Function1 {
    public final int mode;
    public final BookMarkDao_Impl dao;
    public final BookMark bookMark;
    /**
     * The argument order differs from the field order, so mode is passed last.
     */
    public BookMarkDaoCallback(BookMarkDao_Impl dao,BookMark bookMark,int mode) {
        this.mode = mode;
        this.dao = dao;
        this.bookMark = bookMark;
    }
    @Override
    public final Object invoke(Object _connection) {
        BookMark bookMark = this.bookMark;
        BookMarkDao_Impl dao = this.dao;
        SQLiteConnection connection = (SQLiteConnection) _connection;
        switch (mode) {
            // A deletion returns Unit, so the caller gets no count back.
            case 0: {
                dao.__deletionAdapterOfBookMark.handle(connection, bookMark);
                return Unit.INSTANCE;
            }
            // Every nonzero mode updates, and the adapter's own result is returned unchanged.
            default: {
                return dao.__updateAdapterOfBookMark.handle(connection, bookMark);
            }
        }
    }
}
