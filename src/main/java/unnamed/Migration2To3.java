package unnamed;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Version 3 adds update_time to reading_progress. The column is NOT NULL, so it takes the entity's
 * default of 0, and existing rows read 0.
 */
public final class Migration2To3 extends Migration {

    public Migration2To3(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `reading_progress` ADD COLUMN `update_time` INTEGER NOT NULL DEFAULT 0");
    }
}
