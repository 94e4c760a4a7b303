/*
 * A single-argument function with two behaviours fixed by the constructor. Mode 0 inserts the
 * stored ContentValues into a table of the database passed in and returns the new row id as a
 * Long. Mode 1 takes a start index, cuts a window of intArg characters from str, passes it to the
 * stored callback and returns the callback's result.
 */
package unnamed;

import android.content.ContentValues;

import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.functions.Function1;

public final class MultiModeFunction implements Function1 {

    public final int mode;

    public final int intArg;

    public final CharSequence str;

    public final Object obj;

    public MultiModeFunction(String table, int callbackId, ContentValues values) {
        this.mode = 0;
        this.str = table;
        this.intArg = callbackId;
        this.obj = values;
    }

    public MultiModeFunction(CharSequence str, int start, Function1 callback) {
        this.mode = 1;
        this.intArg = start;
        this.str = str;
        this.obj = callback;
    }

    @Override
    public final Object invoke(Object p1) {
        long rowId;
        switch (mode) {
            case 0:
                String table = (String) str;
                ContentValues values = (ContentValues) obj;
                SupportSQLiteDatabase db = (SupportSQLiteDatabase) p1;
                db.getClass();
                // intArg fills the conflict-algorithm parameter of SupportSQLiteDatabase.insert.
                rowId = db.insert(table, intArg, values);
                return Long.valueOf(rowId);
            default:
                int start = ((Integer) p1).intValue();
                int end = start + intArg;
                Function1 block = (Function1) obj;
                // An end past the text, or one turned negative by int overflow, is clamped to the
                // length. With length 10, start 8 and intArg 5, the window is 8 to 10. A start
                // outside the text still makes subSequence throw.
                if (end < 0 || end > str.length()) {
                    end = str.length();
                }
                return block.invoke(str.subSequence(start, end));
        }
    }
}
