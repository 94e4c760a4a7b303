/*
 * Picks one of two SELECT texts by kind and binds the five captured values in the same placeholder
 * order for both. It then maps the rows with BookMarkStatusQuery.readBookMarks.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

/**
 * Bookmarks of one chapter from an offset on. Kind 0 takes every offset from offset up, any other
 * kind only that exact offset; both filter on status.
 */
public final class BookMarkRangeQuery implements Function1 {
    public final int kind;
    public final String uid;
    public final String bookId;
    public final String chapterId;
    public final int offset;
    public final int status;

    public BookMarkRangeQuery(String uid, String bookId, String chapterId, int offset, int status, int kind) {
        this.kind = kind;
        this.uid = uid;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.offset = offset;
        this.status = status;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String sql;
        // With offset 50 and stored offsets 30, 50 and 80, kind 0 returns the 50 and 80 marks and
        // any other kind only the 50 one.
        switch (this.kind) {
            case 0:
                sql = "SELECT * FROM bookmark WHERE uid = ? AND book_id = ? AND chapter_id = ? AND offset_in_chapter >= ? AND status = ?";
                break;
            default:
                sql = "SELECT * FROM bookmark WHERE uid = ? AND book_id = ? AND chapter_id = ? AND offset_in_chapter = ? AND status = ?";
                break;
        }
        SQLiteStatement stmt = ((SQLiteConnection) obj).prepare(sql);
        try {
            int argIndex = 1;
            // Null strings are bound as SQL NULL, which no equality test matches, so a null id
            // yields an empty list.
            if (uid == null) stmt.bindNull(argIndex++); else stmt.bindText(argIndex++, uid);
            if (bookId == null) stmt.bindNull(argIndex++); else stmt.bindText(argIndex++, bookId);
            if (chapterId == null) stmt.bindNull(argIndex++); else stmt.bindText(argIndex++, chapterId);
            // The int offset and status widen to long for bindLong with no change of value.
            stmt.bindLong(argIndex++, offset);
            stmt.bindLong(argIndex++, status);

            return BookMarkStatusQuery.readBookMarks(stmt);
        } finally {
            // Closed in finally so the statement is released both on normal return and on an
            // exception.
            stmt.close();
        }
    }
}
