/*
 * Runs one parameterised SELECT on the connection it is handed. It binds the six captured values
 * in placeholder order and turns the rows into BookMark objects with
 * BookMarkStatusQuery.readBookMarks.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

/**
 * Bookmarks of one chapter whose offset lies in [startOffset, endOffset), with the given status.
 */
public final class BookMarkOffsetRangeQuery implements Function1 {
    public final String uid;
    public final String bookId;
    public final String chapterId;
    public final int startOffset;
    public final int endOffset;
    public final int status;

    public BookMarkOffsetRangeQuery(String uid, String bookId, String chapterId, int startOffset, int endOffset, int status) {
        this.uid = uid;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.status = status;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String sql = "SELECT * FROM bookmark WHERE uid = ? AND book_id = ? AND chapter_id = ? AND offset_in_chapter >= ? AND offset_in_chapter < ? AND status = ?";
        SQLiteStatement stmt = ((SQLiteConnection) obj).prepare(sql);
        try {
            int argIndex = 1;
            // A null string is bound as SQL NULL, and a comparison with NULL is never true, so a
            // null uid, bookId or chapterId matches no rows.
            if (uid == null) stmt.bindNull(argIndex++); else stmt.bindText(argIndex++, uid);
            if (bookId == null) stmt.bindNull(argIndex++); else stmt.bindText(argIndex++, bookId);
            if (chapterId == null) stmt.bindNull(argIndex++); else stmt.bindText(argIndex++, chapterId);
            // The end is exclusive: with start 100 and end 200, a bookmark at 100 is returned and
            // one at 200 is not.
            stmt.bindLong(argIndex++, startOffset);
            stmt.bindLong(argIndex++, endOffset);
            stmt.bindLong(argIndex++, status);

            return BookMarkStatusQuery.readBookMarks(stmt);
        } finally {
            // The statement is closed in finally, so it is released even when binding or reading
            // throws.
            stmt.close();
        }
    }
}
