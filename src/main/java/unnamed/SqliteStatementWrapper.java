/*
 * Presents two kinds of statement through one SupportSQLiteStatement subclass, with the kind
 * chosen by mode at construction. Mode 0 forwards binds, column reads, stepping and reset to a
 * driver statement, and each step also turns the database's write-ahead logging on or off
 * depending on column 0. Mode 1 compiles the SQL on the database, checks that this wrapper is open
 * before each bind, and runs the statement with execute() on step. Mode 1 has no result row, so
 * its typed column reads raise a "no row" error.
 */
package unnamed;

import androidx.sqlite.SQLite;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.driver.SupportSQLiteStatement;

import java.util.List;

import kotlin.KotlinNothingValueException;

public final class SqliteStatementWrapper extends SupportSQLiteStatement {
    // 0: wraps a driver statement, 1: wraps a statement compiled by the database
    public final int mode;
    /**
     * Typed as AutoCloseable so both kinds of statement fit; every method casts it according to
     * mode before use.
     */
    public final AutoCloseable statement;

    @Override
    public final long getLong(int i) {
        int mode = this.mode;
        AutoCloseable statement = this.statement;
        // In mode 1 there is never a current row, so after the closed check every typed column
        // getter raises SQLite error 21 with "no row"; the KotlinNothingValueException throw after
        // it only ends the branch.
        switch (mode) {
            case 0:
                return ((androidx.sqlite.driver.c_2) statement).getLong(i);
            default:
                throwIfClosed();
                SQLite.throwSQLiteException(21, "no row");
                throw new KotlinNothingValueException();
        }
    }

    @Override
    public final String getText(int i) {
        int mode = this.mode;
        AutoCloseable statement = this.statement;
        switch (mode) {
            case 0:
                return ((androidx.sqlite.driver.c_2) statement).getText(i);
            default:
                throwIfClosed();
                SQLite.throwSQLiteException(21, "no row");
                throw new KotlinNothingValueException();
        }
    }

    @Override
    public final void bindBlob(int i, byte[] bytes) {
        int mode = this.mode;
        AutoCloseable statement = this.statement;
        switch (mode) {
            case 0:
                // getClass() throws NullPointerException on a null array before anything is bound,
                // in both modes.
                bytes.getClass();
                ((androidx.sqlite.driver.c_2) statement).bindBlob(i, bytes);
                return;
            default:
                bytes.getClass();
                throwIfClosed();
                ((androidx.sqlite.db.SupportSQLiteStatement) statement).bindBlob(i, bytes);
                return;
        }
    }

    @Override
    public final void bindDouble(int i, double d) {
        int mode = this.mode;
        AutoCloseable statement = this.statement;
        switch (mode) {
            case 0:
                ((androidx.sqlite.driver.c_2) statement).bindDouble(i, d);
                return;
            default:
                throwIfClosed();
                ((androidx.sqlite.db.SupportSQLiteStatement) statement).bindDouble(i, d);
                return;
        }
    }

    @Override
    public final void bindLong(int i, long value) {
        int mode = this.mode;
        AutoCloseable statement = this.statement;
        switch (mode) {
            case 0:
                ((androidx.sqlite.driver.c_2) statement).bindLong(i, value);
                return;
            default:
                throwIfClosed();
                ((androidx.sqlite.db.SupportSQLiteStatement) statement).bindLong(i, value);
                return;
        }
    }

    @Override
    public final void bindNull(int i) {
        int mode = this.mode;
        AutoCloseable statement = this.statement;
        switch (mode) {
            case 0:
                ((androidx.sqlite.driver.c_2) statement).bindNull(i);
                return;
            default:
                throwIfClosed();
                ((androidx.sqlite.db.SupportSQLiteStatement) statement).bindNull(i);
                return;
        }
    }

    @Override
    public final void bindText(int i, String str) {
        int mode = this.mode;
        AutoCloseable statement = this.statement;
        switch (mode) {
            case 0:
                str.getClass();
                ((androidx.sqlite.driver.c_2) statement).bindText(i, str);
                return;
            default:
                // Mode 1 binds text through bindString, the method name the database statement API
                // uses for text.
                str.getClass();
                throwIfClosed();
                ((androidx.sqlite.db.SupportSQLiteStatement) statement).bindString(i, str);
                return;
        }
    }

    @Override
    public final void clearBindings() {
        int mode = this.mode;
        AutoCloseable statement = this.statement;
        switch (mode) {
            case 0:
                ((androidx.sqlite.driver.c_2) statement).clearBindings();
                return;
            default:
                throwIfClosed();
                ((androidx.sqlite.db.SupportSQLiteStatement) statement).clearBindings();
                return;
        }
    }

    @Override
    public final void close() {
        int mode = this.mode;
        AutoCloseable statement = this.statement;
        // Only mode 1 marks this wrapper closed, so later mode 1 calls fail their closed check;
        // any exception from closing is rethrown unchanged through sneakyThrow.
        try {
            switch (mode) {
                case 0:
                    ((androidx.sqlite.driver.c_2) statement).close();
                    return;
                default:
                    ((androidx.sqlite.db.SupportSQLiteStatement) statement).close();
                    setClosed(true);
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final byte[] getBlob(int i) {
        int mode = this.mode;
        AutoCloseable statement = this.statement;
        switch (mode) {
            case 0:
                return ((androidx.sqlite.driver.c_2) statement).getBlob(i);
            default:
                throwIfClosed();
                SQLite.throwSQLiteException(21, "no row");
                throw new KotlinNothingValueException();
        }
    }

    @Override
    public final int getColumnCount() {
        int mode = this.mode;
        AutoCloseable statement = this.statement;
        switch (mode) {
            case 0:
                return ((androidx.sqlite.driver.c_2) statement).getColumnCount();
            default:
                // Mode 1 reports zero columns, which matches its lack of a result row.
                throwIfClosed();
                return 0;
        }
    }

    @Override
    public final String getColumnName(int i) {
        int mode = this.mode;
        AutoCloseable statement = this.statement;
        switch (mode) {
            case 0:
                return ((androidx.sqlite.driver.c_2) statement).getColumnName(i);
            default:
                throwIfClosed();
                SQLite.throwSQLiteException(21, "no row");
                throw new KotlinNothingValueException();
        }
    }

    @Override
    public List getColumnNames() {
        int mode = this.mode;
        // Mode 1 falls back to the inherited column-name list; mode 0 builds the list from the
        // driver statement through CommonUtils.
        return mode != 0 ? super.getColumnNames() : CommonUtils.getColumnNames((androidx.sqlite.driver.c_2) this.statement);
    }

    @Override
    public final int getColumnType(int i) {
        int mode = this.mode;
        AutoCloseable statement = this.statement;
        switch (mode) {
            case 0:
                return ((androidx.sqlite.driver.c_2) statement).getColumnType(i);
            default:
                throwIfClosed();
                SQLite.throwSQLiteException(21, "no row");
                throw new KotlinNothingValueException();
        }
    }

    @Override
    public final double getDouble(int i) {
        int mode = this.mode;
        AutoCloseable statement = this.statement;
        switch (mode) {
            case 0:
                return ((androidx.sqlite.driver.c_2) statement).getDouble(i);
            default:
                throwIfClosed();
                SQLite.throwSQLiteException(21, "no row");
                throw new KotlinNothingValueException();
        }
    }

    @Override
    public final boolean isNull(int i) {
        int mode = this.mode;
        AutoCloseable statement = this.statement;
        switch (mode) {
            case 0:
                return ((androidx.sqlite.driver.c_2) statement).isNull(i);
            default:
                throwIfClosed();
                SQLite.throwSQLiteException(21, "no row");
                throw new KotlinNothingValueException();
        }
    }

    @Override
    public final boolean step() {
        int mode = this.mode;
        AutoCloseable statement = this.statement;
        switch (mode) {
            case 0:
                androidx.sqlite.driver.c_2 driverStatement;
                driverStatement = (androidx.sqlite.driver.c_2) statement;
                // After stepping, column 0 is compared with "wal": a match enables write-ahead
                // logging on the database and any other text disables it.
                boolean step = driverStatement.step();
                if (StringUtils2.equals(driverStatement.getText(0), "wal", true)) {
                    getDb().enableWriteAheadLogging();
                } else {
                    getDb().disableWriteAheadLogging();
                }
                return step;
            default:
                throwIfClosed();
                ((androidx.sqlite.db.SupportSQLiteStatement) statement).execute();
                return false;
        }
    }

    @Override
    public boolean getBoolean(int columnIndex) {
        switch (mode) {
            case 0:
                return ((androidx.sqlite.driver.c_2) statement).getBoolean(columnIndex);
            default:
                return super.getBoolean(columnIndex);
        }
    }

    @Override
    public float getFloat(int columnIndex) {
        switch (mode) {
            case 0:
                // Floats are read as doubles and narrowed, so precision beyond float is lost.
                return (float) ((androidx.sqlite.driver.c_2) statement).getDouble(columnIndex);
            default:
                return super.getFloat(columnIndex);
        }
    }

    @Override
    public int getInt(int columnIndex) {
        switch (mode) {
            case 0:
                // Ints are read as longs and cast, so values outside int range wrap: 4294967297
                // becomes 1.
                return (int) ((androidx.sqlite.driver.c_2) statement).getLong(columnIndex);
            default:
                return super.getInt(columnIndex);
        }
    }

    @Override
    public void bindBoolean(int index, boolean value) {
        switch (mode) {
            case 0:
                ((androidx.sqlite.driver.c_2) statement).bindBoolean(index, value);
                break;
            default:
                super.bindBoolean(index, value);
                break;
        }
    }

    @Override
    public void bindFloat(int index, float value) {
        switch (mode) {
            case 0:
                ((androidx.sqlite.driver.c_2) statement).bindDouble(index, value);
                break;
            default:
                super.bindFloat(index, value);
                break;
        }
    }

    @Override
    public void bindInt(int index, int value) {
        switch (mode) {
            case 0:
                ((androidx.sqlite.driver.c_2) statement).bindLong(index, value);
                break;
            default:
                super.bindInt(index, value);
                break;
        }
    }

    @Override
    public void reset() {
        switch (mode) {
            case 0:
                ((androidx.sqlite.driver.c_2) statement).reset();
                break;
            default:
                super.reset();
                break;
        }
    }

    /**
     * Wraps a driver statement that is already prepared; sql is only passed on to the superclass.
     */
    public SqliteStatementWrapper(SupportSQLiteDatabase db, String sql, androidx.sqlite.driver.c_2 statement) {
        super(db, sql, null);
        mode = 0;
        this.statement = statement;
    }

    /**
     * Compiles sql on db at once; the getClass() calls throw on a null db or sql before compiling.
     */
    public SqliteStatementWrapper(SupportSQLiteDatabase db, String sql) {
        super(db, sql, null);
        mode = 1;
        db.getClass();
        sql.getClass();
        statement = db.compileStatement(sql);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the cast is unchecked at runtime
        // and the original throwable propagates unchanged; the return type exists only so callers
        // can write throw.
        throw (T) thrown;
    }
}
