/*
 * A Kotlin Function1 that the font DAO runs with a database connection. It writes a whole list of
 * fonts in one call, and mode picks the operation. It returns Kotlin's Unit as the required
 * result.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.valmera.evolvereader.dao.FontDao_Impl;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Deletes the fonts in mode 0, otherwise inserts them, on the given connection. */
public final class FontListWriter implements Function1 {
    public final int mode;
    public final FontDao_Impl dao;
    public final List fonts;

    public FontListWriter(FontDao_Impl dao, List fonts, int mode) {
        this.mode = mode;
        this.dao = dao;
        this.fonts = fonts;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        SQLiteConnection _connection = (SQLiteConnection) obj;
        // Only mode 0 deletes, through deleteAdapter.handleMultiple. Every other mode value, not
        // just 1, inserts the list through insertAdapter.
        switch (this.mode) {
            case 0:
                this.dao.deleteAdapter.handleMultiple(_connection, this.fonts);
                return Unit.INSTANCE;
            default:
                this.dao.insertAdapter.insert(_connection, this.fonts);
                return Unit.INSTANCE;
        }
    }
}
