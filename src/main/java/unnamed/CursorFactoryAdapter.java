/*
 * Builds cursors for framework SQLite queries in one of two modes. Kind 0 binds a
 * SupportSQLiteQuery's arguments into the framework SQLiteQuery and wraps it in a plain
 * SQLiteCursor. Any other kind hands all four factory arguments to a FrameworkCursorFactory and
 * casts its result to Cursor.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteProgram;

import java.util.Objects;

public final class CursorFactoryAdapter implements SQLiteDatabase.CursorFactory {
    public final int kind;

    public final Object target;

    public CursorFactoryAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        switch (this.kind) {
            case 0: {
                SupportSQLiteQuery supportSQLiteQuery = (SupportSQLiteQuery) this.target;
                String[] ignored = FrameworkSQLiteDatabase.b;
                // requireNonNull fails fast on a null query. The arguments are bound through a
                // FrameworkSQLiteProgram wrapper before the cursor is created around the same
                // query object.
                supportSQLiteQuery.bindTo(new FrameworkSQLiteProgram(Objects.requireNonNull(query)));
                return new SQLiteCursor(driver, editTable, query);
            }
            default: {
                FrameworkCursorFactory factory = (FrameworkCursorFactory) this.target;
                String[] ignored = FrameworkSQLiteDatabase.b;
                // The delegate's result must be a Cursor or this cast throws ClassCastException.
                return (Cursor) factory.invoke(database, driver, editTable, query);
            }
        }
    }
}
