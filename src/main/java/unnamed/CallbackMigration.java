/*
 * A Room migration between two schema versions that passes the database to a stored callback in
 * migrate. Both getClass calls act as null checks, so a null argument throws NullPointerException
 * at once.
 */
package unnamed;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.functions.Function1;

public final class CallbackMigration extends Migration {

    public final Function1 callback;

    public CallbackMigration(int startVersion, int endVersion, Function1 callback) {
        super(startVersion, endVersion);
        callback.getClass();
        this.callback = callback;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        database.getClass();
        this.callback.invoke(database);
    }
}
