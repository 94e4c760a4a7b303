/*
 * Cursor factory callback. It takes the framework SQLiteQuery passed as the fourth argument and
 * binds the stored SupportSQLiteQuery's arguments onto it through a FrameworkSQLiteProgram
 * wrapper. It then returns an SQLiteCursor built from the cursor driver in the second argument,
 * the table name in the third and that same query.
 */
package unnamed;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteProgram;

import java.util.Objects;

import kotlin.jvm.functions.Function4;

/**
 * Creates {@link SQLiteCursor}s whose arguments are bound from a {@link SupportSQLiteQuery}
 * through a {@link FrameworkSQLiteProgram}.
 */
public final class FrameworkCursorFactory implements Function4 {

	public final SupportSQLiteQuery query;

	public FrameworkCursorFactory(SupportSQLiteQuery query) {
		this.query = query;
	}

	@Override
	public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
		SQLiteQuery sqliteQuery = (SQLiteQuery) obj4;
		String[] strArr = FrameworkSQLiteDatabase.b;
		FrameworkSQLiteProgram program = new FrameworkSQLiteProgram(Objects.requireNonNull(sqliteQuery));
		query.bindTo(program);
		return new SQLiteCursor((SQLiteCursorDriver) obj2, (String) obj3, sqliteQuery);
	}
}
