/*
 * Bridges the framework's database corruption hook to a SupportSQLiteOpenHelper callback. The raw
 * SQLiteDatabase is wrapped as a FrameworkSQLiteDatabase through
 * SqliteHelperHolder.companion.getWrappedDb with the held wrapper, then passed to
 * callback.onCorruption.
 */
package unnamed;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

public final class SqliteCorruptionHandler implements DatabaseErrorHandler {

   public final SupportSQLiteOpenHelper.Callback callback;

   public final FrameworkDbWrapper wrapper;

   public SqliteCorruptionHandler(SupportSQLiteOpenHelper.Callback callback, FrameworkDbWrapper wrapper) {
      this.callback = callback;
      this.wrapper = wrapper;
   }

   @Override
   public void onCorruption(SQLiteDatabase dbObj) {
      // Needed because the support callback takes the support database type, not the framework
      // SQLiteDatabase.
      FrameworkSQLiteDatabase dbRef = SqliteHelperHolder.companion.getWrappedDb(wrapper, dbObj);
      callback.onCorruption(dbRef);
   }
}
