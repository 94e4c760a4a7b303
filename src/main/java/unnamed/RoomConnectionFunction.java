/*
 * A one-argument Kotlin function that uses its argument only for a null check and returns whatever
 * the stored zero-argument block returns.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class RoomConnectionFunction implements Function1 {
    public final int lambdaId;
    public final Function0 block;

    public RoomConnectionFunction(int i, Function0 function0) {
        this.lambdaId = i;
        this.block = function0;
    }

    @Override
    public final Object invoke(Object obj) {
        // Both branches call getClass(), which throws NullPointerException on a null argument
        // before the block runs; case 0 also casts to SQLiteConnection, so a non-null argument of
        // another type fails with ClassCastException there.
        switch (this.lambdaId) {
            case 0:
                SQLiteConnection sQLiteConnection = (SQLiteConnection) obj;
                RoomDatabase.Companion companion = RoomDatabase.Companion;
                sQLiteConnection.getClass();
                return this.block.invoke();
            default:
                obj.getClass();
                return this.block.invoke();
        }
    }
}
