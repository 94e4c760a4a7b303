/*
 * Collects SQL parameter bindings in parallel arrays indexed by parameter position, and sends
 * every execute call through the AutoCloser. Each bind method first grows the arrays through
 * ensureBindingCapacity. It then writes a type code into intBindings and the value into the array
 * for that type. The execute methods each pass a DaoQueryFunction code to executeRefCounting and
 * cast the result to the type the interface returns. clearBindings and close both reset every
 * array to empty, so no binding survives either call.
 */
package unnamed;

import androidx.room.support.AutoCloser;
import androidx.room.support.AutoClosingRoomOpenHelper$AutoClosingSupportSQLiteStatement$Companion;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Arrays;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

/**
 * A {@link SupportSQLiteStatement} that records its bindings and runs each
 * query through the {@link AutoCloser}'s ref counting.
 */
public final class AutoClosingStatement implements SupportSQLiteStatement {

    public final AutoCloser autoCloser;

    public final String sql;

    /**
     * Type code per parameter index: 1 long, 2 double, 3 string, 4 blob, 5 null; slots added by
     * growth but never bound keep 0. Rebinding an index overwrites only the code, so an earlier
     * value of another type stays in its array but no longer matches the code.
     */
    public int[] intBindings;

    /**
     * Each value array shares the parameter index of intBindings but grows only when its own type
     * is bound, so it can be shorter than intBindings.
     */
    public long[] longBindings;

    public double[] doubleBindings;

    public String[] stringBindings;

    public byte[][] blobBindings;

    public AutoClosingStatement(final String sql, final AutoCloser autoCloser) {
        this.sql = Objects.requireNonNull(sql);
        this.autoCloser = Objects.requireNonNull(autoCloser);
        this.intBindings = new int[0];
        this.longBindings = new long[0];
        this.doubleBindings = new double[0];
        this.stringBindings = new String[0];
        this.blobBindings = new byte[0][];
    }

    /**
     * Grows intBindings, and for type codes 1 to 4 also the matching value array, to at least EXT
     * + 1 entries; arrays never shrink. Code 5 and any other code grow only intBindings. Example:
     * bindLong(3, 7) on empty arrays gives minSize 4, so intBindings and longBindings both become
     * length 4, with slots 0 to 2 zeroed.
     */
    public final void ensureBindingCapacity(int index, int EXT) {
        final int minSize = EXT + 1;
        if (this.intBindings.length < minSize) {
            this.intBindings = Arrays.copyOf(this.intBindings, minSize);
        }
        switch (index) {
            case 1:
                if (this.longBindings.length < minSize) {
                    this.longBindings = Arrays.copyOf(this.longBindings, minSize);
                    return;
                }
                return;
            case 2:
                if (this.doubleBindings.length < minSize) {
                    this.doubleBindings = Arrays.copyOf(this.doubleBindings, minSize);
                    return;
                }
                return;
            case 3:
                if (this.stringBindings.length < minSize) {
                    this.stringBindings = Arrays.copyOf(this.stringBindings, minSize);
                    return;
                }
                return;
            case 4:
                if (this.blobBindings.length < minSize) {
                    this.blobBindings = Arrays.copyOf(this.blobBindings, minSize);
                    return;
                }
                return;
        }
    }

    /**
     * Wraps the function in a DaoLambda together with this statement, hands it to the AutoCloser
     * and returns whatever that call produces.
     */
    public final Object executeRefCounting(Function1 function1) {
        return this.autoCloser.executeRefCountingFunction(new DaoLambda(1, this, function1));
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        // A null blob throws here, before any array grows.
        Objects.requireNonNull(value);
        this.ensureBindingCapacity(4, index);
        this.intBindings[index] = 4;
        this.blobBindings[index] = (byte[]) value;
    }

    @Override
    public void bindDouble(int index, double value) {
        this.ensureBindingCapacity(2, index);
        this.intBindings[index] = 2;
        this.doubleBindings[index] = value;
    }

    @Override
    public void bindLong(int index, long value) {
        this.ensureBindingCapacity(1, index);
        this.intBindings[index] = 1;
        this.longBindings[index] = value;
    }

    @Override
    public void bindNull(int index) {
        // A null bind stores only the type code; no value array changes.
        this.ensureBindingCapacity(5, index);
        this.intBindings[index] = 5;
    }

    @Override
    public void bindString(int index, String value) {
        Objects.requireNonNull(value);
        this.ensureBindingCapacity(3, index);
        this.intBindings[index] = 3;
        this.stringBindings[index] = value;
    }

    @Override
    public void clearBindings() {
        // Fresh empty arrays replace the old ones, so the next bind regrows from length zero.
        this.intBindings = new int[0];
        this.longBindings = new long[0];
        this.doubleBindings = new double[0];
        this.stringBindings = new String[0];
        this.blobBindings = new byte[0][];
    }

    @Override
    public void close() {
        // Only the bindings are released; the AutoCloser is not touched.
        this.clearBindings();
    }

    @Override
    public void execute() {
        // The result of the ref-counted call is discarded.
        this.executeRefCounting(new DaoQueryFunction(6));
    }

    @Override
    public long executeInsert() {
        // The result is cast to Number, so a result of any other type throws ClassCastException.
        return ((Number) this.executeRefCounting(new DaoQueryFunction(5))).longValue();
    }

    @Override
    public int executeUpdateDelete() {
        return ((Number) this.executeRefCounting(new DaoQueryFunction(4))).intValue();
    }

    @Override
    public long simpleQueryForLong() {
        return ((Number) this.executeRefCounting(new DaoQueryFunction(2))).longValue();
    }

    @Override
    public String simpleQueryForString() {
        return (String) this.executeRefCounting(new DaoQueryFunction(3));
    }

    static {
        new AutoClosingRoomOpenHelper$AutoClosingSupportSQLiteStatement$Companion(null);
    }
}
