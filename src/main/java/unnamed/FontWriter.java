/*
 * A Kotlin Function1 that the font DAO runs with a database connection. It writes one font, and
 * mode picks the operation. It returns Kotlin's Unit because the function type must produce a
 * value.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.valmera.evolvereader.dao.FontDao_Impl;
import com.valmera.evolvereader.model.Font;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Updates the font in mode 0, otherwise deletes it, on the given connection. */
public final class FontWriter implements Function1 {
    public final int mode;
    public final FontDao_Impl dao;
    public final Font font;

    public FontWriter(FontDao_Impl dao, Font font, int mode) {
        this.mode = mode;
        this.dao = dao;
        this.font = font;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        SQLiteConnection _connection = (SQLiteConnection) obj;
        // Only mode 0 updates, through updateAdapter.handle. Every other mode value deletes the
        // same font through deleteAdapter.handle.
        switch (this.mode) {
            case 0:
                this.dao.updateAdapter.handle(_connection, this.font);
                return Unit.INSTANCE;
            default:
                this.dao.deleteAdapter.handle(_connection, this.font);
                return Unit.INSTANCE;
        }
    }
}
