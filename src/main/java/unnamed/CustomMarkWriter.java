/*
 * Kotlin callback that writes one custom mark through the DAO's update or delete adapter, on the
 * connection it is invoked with.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.valmera.evolvereader.dao.CustomMarkDao_Impl;
import com.valmera.evolvereader.model.CustomMark;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Updates the mark in mode 0, otherwise deletes it, on the given connection. */
public final class CustomMarkWriter implements Function1 {
    public final int mode;
    public final CustomMarkDao_Impl dao;
    public final CustomMark mark;

    public CustomMarkWriter(CustomMarkDao_Impl dao, CustomMark mark, int mode) {
        this.mode = mode;
        this.dao = dao;
        this.mark = mark;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int mode = this.mode;
        CustomMark customMark = this.mark;
        CustomMarkDao_Impl customMarkDao = this.dao;
        // The single argument must be a SQLiteConnection; any other type fails the cast before
        // anything is written.
        SQLiteConnection _connection = (SQLiteConnection) obj;
        switch (mode) {
            case 0:
                customMarkDao.updateAdapter.handle(_connection, customMark);
                // Returns Unit because Function1 must return a value; the caller gets no row
                // count.
                return Unit.INSTANCE;
            default:
                customMarkDao.deleteAdapter.handle(_connection, customMark);
                return Unit.INSTANCE;
        }
    }
}
